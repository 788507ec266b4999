/*
 * Receives the six-hourly alarm from CoreUtil.setVagetarianAlertCheckAlarm, hands the context to
 * NotiUtils.issueVageNotif and logs each delivery.
 */
package aero.com.koenawin.Receiver;

import aero.com.koenawin.utils.NotiUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class VagetarianAlertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotiUtils notiUtils = new NotiUtils();
        notiUtils.issueVageNotif(context);
        Log.i("Vagetarian Alert ","Received");
    }
}
