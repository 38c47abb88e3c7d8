/*
 * Bare service that turns down binding by returning null from onBind and adds no other behaviour.
 */
package com.melvalia.funparty.rong;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Finish_service extends Service{
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
