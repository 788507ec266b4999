/*
 * Hands each broadcast to CoreUtil with the receiving context, calling recallNotiSetTime and then
 * setVagetarianAlertCheckAlarm.
 */
package aero.com.koenawin;

import aero.com.koenawin.utils.CoreUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotiAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CoreUtil coreUtil = new CoreUtil(context);
        coreUtil.recallNotiSetTime();
        coreUtil.setVagetarianAlertCheckAlarm();
    }
}
