/*
 * Tests the home screen: its texts, the daily reminder alarm it arms, forwarding to progress while
 * a practice runs, night mode by hour, the Monday-only start, and the about and share menu items.
 * Each test builds a fresh MainActivity through home(). HostClock pins the wall clock where the
 * hour or the weekday matters, and resetClock undoes it.
 */
package aero.com.koenawin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aero.com.koenawin.Predefined.Constants;
import aero.com.koenawin.Receiver.UnfinishedCountAlertReceiver;
import aero.com.koenawin.utils.TxC;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void resetClock() {
        HostClock.reset();
    }

    private static MainActivity home() {
        // setup runs the lifecycle through resume, so the options menu and anything onCreate arms
        // or starts already exist when the test looks.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeShowsItsTextsAndRearmsTheReminder() {
        MainActivity home = home();
        assertEquals("Koenawin", ((TextView) home.findViewById(R.id.apptitle)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.app_desc)).getText().length() > 0);
        assertTrue(((Button) home.findViewById(R.id.start_button)).getText().length() > 0);
        assertTrue(((Button) home.findViewById(R.id.config_button)).getText().length() > 0);
        // With no practice running, home starts no other screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // The earliest scheduled alarm is tied to UnfinishedCountAlertReceiver through the intent
        // saved in its PendingIntent, and it must repeat daily.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(UnfinishedCountAlertReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Before any time is picked, the reminder is armed at the 21:00 that Settings shows.
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        // Calendar.getInstance uses the same default zone as the app, so the hour is compared in
        // the app's own local time.
        assertEquals(21, trigger.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void aRunningPracticeForwardsToProgress() throws Exception {
        // Day 3 with yesterday done: home finishes itself at once and starts countbeed.
        Practice.at(3, 1, true);
        MainActivity home = home();
        assertTrue(home.isFinishing());
        assertEquals(countbeed.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nightModeFollowsAutoNightAndTheHour() {
        // isAutoNight in the app's pname preferences switches night mode on by the hour.
        RuntimeEnvironment.getApplication().getSharedPreferences("pname", 0).edit().putBoolean("isAutoNight", true).commit();
        HostClock.set(HostClock.next(DayOfWeek.WEDNESDAY, 20, 0));
        home();
        // The default night mode is process-wide, so each home() call sets it again: 20:00 gives
        // night, 06:00 gives day, and with isAutoNight off even 23:00 gives day.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        HostClock.set(HostClock.next(DayOfWeek.WEDNESDAY, 6, 0));
        home();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        RuntimeEnvironment.getApplication().getSharedPreferences("pname", 0).edit().putBoolean("isAutoNight", false).commit();
        HostClock.set(HostClock.next(DayOfWeek.WEDNESDAY, 23, 0));
        home();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void startOnAnotherDayThanMondaySaysItStartsOnMondays() {
        // On a Tuesday, start only shows a dialog: no screen is started and home keeps running.
        HostClock.set(HostClock.next(DayOfWeek.TUESDAY, 10, 0));
        MainActivity home = home();
        home.findViewById(R.id.start_button).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message is passed as the failure text, so a mismatch prints what was shown.
        assertTrue(message, message.startsWith(TxC.getText("\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u1010\u1014\u101c\u1064\u102c")));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aboutShowsNameVersionAndContact() {
        MainActivity home = home();
        // The intent started by the menu item is used to build About, so its extras and action
        // reach the screen.
        shadowOf(home).clickMenuItem(R.id.about_but);
        Intent intent = shadowOf(home).getNextStartedActivity();
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        String text = ((TextView) about.findViewById(R.id.about_text)).getText().toString();
        assertTrue(text, text.contains("Koenawin") && text.contains("2.1.4") && text.contains(Constants.emaiaddr));
    }

    @Test
    public void shareOffersTheAppLinkThroughAChooser() {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.share);
        // Share goes through a system chooser, with the send intent carried inside EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Constants.APP_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
