/*
 * Broadcast receiver that accepts intents and does nothing with them, because onReceive has an
 * empty body.
 */
package com.melvalia.funparty.rong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BReceiver_finish extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
