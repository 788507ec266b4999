/*
 * This is the target of the daily alarm set in MainActivity.alarm, and onReceive takes no action.
 */
package aero.com.koenawin;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    NotificationManager mgr;

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
