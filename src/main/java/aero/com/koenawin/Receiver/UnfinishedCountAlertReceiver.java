/*
 * Receives the daily alarm that CoreUtil.setNotificationTime schedules and lets a fresh CoreUtil
 * decide whether the unfinished-counting notification is posted.
 */
package aero.com.koenawin.Receiver;

import aero.com.koenawin.utils.CoreUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UnfinishedCountAlertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CoreUtil coreUtil = new CoreUtil(context);
        coreUtil.issueUnfinishedCountingAlertNoti();
    }
}
