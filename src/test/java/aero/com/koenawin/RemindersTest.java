/*
 * Drives the reminder paths on a simulated Android host: screens and the boot broadcast arm
 * alarms, and the tests fire those alarms by hand and read back what the notification manager
 * holds. alarmFor finds an alarm by the receiver class its PendingIntent names, fire sends it and
 * drains the main looper, and image renders a posted notification's layout for a pixel comparison.
 * Practice.at changes the practice state between fires, and HostClock moves host time for the
 * polling service.
 */
package aero.com.koenawin;

import static aero.com.koenawin.Practice.open;
import static aero.com.koenawin.Practice.prefs;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aero.com.koenawin.Predefined.Constants;
import aero.com.koenawin.Receiver.UnfinishedCountAlertReceiver;
import aero.com.koenawin.Receiver.VagetarianAlertReceiver;
import aero.com.koenawin.utils.NotiUtils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.util.Calendar;

/**
 * Native graphics make the bitmaps in the daily reminder test hold drawn text, so sameAs compares
 * real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemindersTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Puts host time back after every test, so a time set with HostClock.set does not carry into
     * the next test.
     */
    @After
    public void resetClock() {
        HostClock.reset();
    }

    /** The alarm that the host holds for the given receiver. */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        // Returns the first alarm whose saved intent names the receiver class, or null when none
        // does.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Delivers the receiver's broadcast as if its time had come, and idling the looper lets the
     * receiver finish before the caller asserts. Throws NullPointerException when no alarm names
     * the receiver.
     */
    private void fire(Class<?> receiver) throws PendingIntent.CanceledException {
        alarmFor(receiver).operation.send();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The RemoteViews are applied to a throwaway FrameLayout to get real views; the cast assumes
     * the ImageView with that id holds a BitmapDrawable.
     */
    private static Bitmap image(Notification notification, int id) {
        ImageView view = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication())).findViewById(id);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void dailyReminderPostsTodaysRecitationWhileTodayIsOpen() throws Exception {
        Setting setting = open(Setting.class);
        // Picking 21:05 here arms the UnfinishedCountAlertReceiver alarm that is fired below.
        setting.findViewById(R.id.time_textview).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        fire(UnfinishedCountAlertReceiver.class);
        assertNull(shadowOf(notifications).getNotification(Constants.COUNTING_NOTI));

        // Before Practice.at the same alarm posted nothing; after it, the alarm posts the
        // reminder.
        Practice.at(3, 1, true);
        fire(UnfinishedCountAlertReceiver.class);
        Notification reminder = shadowOf(notifications).getNotification(Constants.COUNTING_NOTI);
        assertNotNull(reminder);
        String today = Constants.TODAY_REGIME + "Vijjacaranasampanno (\u1043) \u1015\u1010\u1039";
        // The text is drawn into an image, so it is matched pixel by pixel against
        // NotiUtils.getFontBitmap for the expected line, in white at size 12.
        assertTrue(image(reminder, R.id.cont_text).sameAs(NotiUtils.getFontBitmap(app, today, Color.WHITE, 12)));

        // Cleared so the assertNull below sees only what the next fire posts.
        notifications.cancelAll();
        // With today's date stored and today_status true, the receiver posts nothing.
        prefs().edit().putString("today", Practice.daysAgo(0)).putBoolean("today_status", true).commit();
        fire(UnfinishedCountAlertReceiver.class);
        assertNull(shadowOf(notifications).getNotification(Constants.COUNTING_NOTI));
    }

    @Test
    public void vegetarianNoticeOnTheFifthStageDayAndTheDayBeforeElseCancelled() throws Exception {
        prefs().edit().putBoolean(Constants.VAGE_NOTI_ON, true).commit();
        Practice.at(14, 0, false);
        open(countbeed.class);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(VagetarianAlertReceiver.class);
        // Opening countbeed armed an alarm that repeats every 6 × 3,600,000 = 21,600,000 ms.
        assertEquals(AlarmManager.INTERVAL_HOUR * 6, alarm.getIntervalMs());
        // With nine-day stages, day 14 is the fifth day of stage 2 (days 10 to 18), so the notice
        // posts; day 13, the day before, posts it too.
        fire(VagetarianAlertReceiver.class);
        assertNotNull(shadowOf(notifications).getNotification(Constants.VAGE_NOTI));

        notifications.cancelAll();
        Practice.at(13, 0, false);
        fire(VagetarianAlertReceiver.class);
        assertNotNull(shadowOf(notifications).getNotification(Constants.VAGE_NOTI));

        // There is no cancelAll here: the day-13 notice is still up, so the null result shows that
        // the receiver itself cancels it on day 16.
        Practice.at(16, 0, false);
        fire(VagetarianAlertReceiver.class);
        assertNull(shadowOf(notifications).getNotification(Constants.VAGE_NOTI));
    }

    @Test
    public void vegetarianSwitchIssuesTheNotice() throws Exception {
        // Day 5 is the fifth day of stage 1, so turning the switch on posts the notice at once,
        // with no alarm fired.
        Practice.at(5, 0, false);
        Setting setting = open(Setting.class);
        ((Switch) setting.findViewById(R.id.vage_switch_id)).setChecked(true);
        assertNotNull(shadowOf(notifications).getNotification(Constants.VAGE_NOTI));
    }

    @Test
    public void bootRearmsBothAlarmsAtTheStored24HourTime() {
        // HOUR and MINUTE hold the 24-hour 21:05, and texthr and textmin hold the 12-hour 9:05;
        // reading back hour 21 shows that the alarm is built from the 24-hour pair.
        prefs().edit().putInt("HOUR", 21).putInt("MINUTE", 5).putInt("texthr", 9).putInt("textmin", 5).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();

        Calendar reminder = Calendar.getInstance();
        reminder.setTimeInMillis(alarmFor(UnfinishedCountAlertReceiver.class).getTriggerAtMs());
        assertEquals(21, reminder.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, reminder.get(Calendar.MINUTE));
        assertNotNull(alarmFor(VagetarianAlertReceiver.class));
    }

    @Test
    public void homeStartsThePollingReminderWhichPostsAtTheStoredTime() throws Exception {
        MainActivity home = open(MainActivity.class);
        // Robolectric records the start without running the service, so the service is built below
        // with setupService.
        assertEquals(MyService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        HostClock.set(HostClock.next(DayOfWeek.THURSDAY, 21, 4));
        Practice.at(4, 1, true);
        prefs().edit().putInt("HOUR", 21).putInt("MINUTE", 5).commit();
        Robolectric.setupService(MyService.class);
        shadowOf(getMainLooper()).idle();
        // At 21:04, one minute before the stored time, no notification 9 is posted.
        assertNull(shadowOf(notifications).getNotification(9));

        // A poll a few seconds into the minute still reminds, in a channel that exists, once.
        HostClock.set(HostClock.next(DayOfWeek.THURSDAY, 21, 5).plusSeconds(3));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Notification reminder = shadowOf(notifications).getNotification(9);
        assertNotNull(reminder);
        assertNotNull(notifications.getNotificationChannel(reminder.getChannelId()));
        notifications.cancelAll();
        // Five more seconds within the same minute must not post it again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(notifications).getNotification(9));
    }
}
