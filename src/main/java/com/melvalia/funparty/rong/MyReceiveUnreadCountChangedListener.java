/*
 * Logs the unread count that RongIM passes to onMessageIncreased; no other state is changed.
 */
package com.melvalia.funparty.rong;

import android.util.Log;

import io.rong.imkit.RongIM;

public class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {
    @Override
    public void onMessageIncreased(int i) {
        Log.e("unreadcount", "---" + i + "---");
    }
}
