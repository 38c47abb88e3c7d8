/*
 * Keeps a single object that acts as RongIM's location provider and sets the extra input buttons
 * on chat screens. init builds it once, and its constructor at once replaces the input extensions
 * for private and group conversations with image and camera providers. A location request stores
 * the callback in DemoContext and starts the location activity.
 */
package com.melvalia.funparty.rong;

import android.content.Context;
import android.content.Intent;

import com.melvalia.funparty.app.DemoContext;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

/**
 * 融云位置选择与会话输入扩展的设置。
 */
public class RongCloudEvent implements RongIM.LocationProvider {

    private Context mContext;
    private static RongCloudEvent mRongCloudInstance;

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    public static void init(Context context) {
        // The outer check skips locking once the object exists; the inner one stops two threads
        // from both building it. Later calls with another context are ignored.
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    private RongCloudEvent(Context context) {
        mContext = context;
        setOtherListener();
    }

    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
        DemoContext.getInstance().setLastLocationCallback(locationCallback);
        Intent intent = new Intent(context, SOSOLocationActivity.class);
        // The given context may not be an Activity, so a new task is needed to start one from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取 RongCloudEvent 实例。
     */
    public static RongCloudEvent getInstance() {
        // Returns null until init has run.
        return mRongCloudInstance;
    }


    public void setOtherListener() {

        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),

                new CameraInputProvider(RongContext.getInstance()),
        };

        // The same provider array is set for both private and group chats.
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, provider);
    }
}
