/*
 * Logs the content of each message the Rong IM client delivers. The int argument is not used, and
 * false is always returned.
 */
package com.melvalia.funparty.rong;

import android.util.Log;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class  MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    @Override
    public boolean onReceived(Message msg, int i) {
        Log.e("msg.contant",msg.getContent().toString() );

        return false;
    }
}
