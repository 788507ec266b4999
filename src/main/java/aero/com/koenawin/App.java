/*
 * Creates one instance each of three broadcast receivers when the application process starts. It
 * then registers them on the application context, so their registration is tied to the process
 * rather than to any single activity.
 */
package aero.com.koenawin;

import aero.com.koenawin.Receiver.UnfinishedCountAlertReceiver;
import aero.com.koenawin.Receiver.VagetarianAlertReceiver;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

public class App extends Application {

    NotiAlarmReceiver notiAlarmReceiver;
    UnfinishedCountAlertReceiver unfinishedCountAlertReceiver;
    VagetarianAlertReceiver vagetarianAlertReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        notiAlarmReceiver = new NotiAlarmReceiver();
        unfinishedCountAlertReceiver = new UnfinishedCountAlertReceiver();
        vagetarianAlertReceiver = new VagetarianAlertReceiver();

        // The three fields must be assigned before this call, because registerBroadcastReceiver
        // passes them to registerReceiver.
        registerBroadcastReceiver();

    }


    private void registerBroadcastReceiver() {
        //register for notification alarm

        IntentFilter bootFilter = new IntentFilter();
        // Both power-on actions go into one filter, so notiAlarmReceiver is registered for either
        // broadcast.
        bootFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        bootFilter.addAction("android.intent.action.QUICKBOOT_POWERON");

        registerReceiver(notiAlarmReceiver,bootFilter);

        //register for unfinished-count alarm
        registerReceiver(unfinishedCountAlertReceiver,new IntentFilter());

       // register for Vagetarian
        registerReceiver(vagetarianAlertReceiver,new IntentFilter());


    }

}
