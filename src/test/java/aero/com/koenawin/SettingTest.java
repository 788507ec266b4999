/*
 * Checks that the settings screen writes each choice to the shared preferences file pname, and
 * that a freshly built screen shows what was stored. Every test builds a new activity through
 * open, so opening it a second time is how persistence is checked. The reminder test also follows
 * the picked time into the alarm manager. The last test checks the two custom text views: one
 * converts its text when the device is marked as rendering Unicode, and the other loads its own
 * typeface.
 */
package aero.com.koenawin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aero.com.koenawin.Receiver.UnfinishedCountAlertReceiver;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Switch;
import android.widget.TextView;

import com.google.myanmartools.TransliterateZ2U;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Robolectric gives each test empty preferences, so a passing assertTrue against a false
     * default means the screen wrote the key.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pname", 0);

    private static Setting open() {
        // Each call builds a new activity and runs it through setup, so its views and listeners
        // are ready; a second call reads stored state afresh.
        return Robolectric.buildActivity(Setting.class).setup().get();
    }

    private static String text(Setting setting, int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesStoreVibrationSoundAndVegetarianNotice() {
        Setting setting = open();
        ((Switch) setting.findViewById(R.id.vib_switch_id)).setChecked(true);
        ((Switch) setting.findViewById(R.id.sound_switch_id)).setChecked(true);
        ((Switch) setting.findViewById(R.id.vage_switch_id)).setChecked(true);
        assertTrue(prefs.getBoolean("vibration", false));
        assertTrue(prefs.getBoolean("sound", false));
        assertTrue(prefs.getBoolean("isVageNotiOn", false));

        // A new Setting must show sound as on, read back from preferences.
        assertTrue(((Switch) open().findViewById(R.id.sound_switch_id)).isChecked());
    }

    @Test
    public void autoNightSwitchStoresItAndRelaunchesHome() {
        Setting setting = open();
        ((Switch) setting.findViewById(R.id.theme_switch_id)).setChecked(true);
        assertTrue(prefs.getBoolean("isAutoNight", false));
        Intent home = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home starts in a new task with the old one cleared, and Setting finishes itself.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void reminderTimePickedIsShownStoredAndArmed() {
        Setting setting = open();
        // With nothing stored, the screen shows the default of 09:00 PM.
        assertEquals("09:00 PM", text(setting, R.id.time_textview));

        setting.findViewById(R.id.time_textview).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("09:05 PM", text(setting, R.id.time_textview));
        assertEquals(21, prefs.getInt("HOUR", 0));
        assertEquals(5, prefs.getInt("MINUTE", 0));
        // texthr is the 12-hour hour: 21 - 12 = 9, as in 09:05 PM.
        assertEquals(9, prefs.getInt("texthr", 0));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) setting.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(UnfinishedCountAlertReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, trigger.get(Calendar.MINUTE));

        // A new screen reads the picked time back from preferences.
        assertEquals("09:05 PM", text(open(), R.id.time_textview));
    }

    /** BTextView passes its text through TxC, MMTextView draws in the Zawgyi-One asset font. */
    @Test
    public void textViewsConvertForUnicodeDevicesAndUseTheZawgyiFont() {
        String title = "\u1021\u103b\u1015\u1004\u1039\u1021\u1006\u1004\u1039";
        prefs.edit().putBoolean("isDeviceSupportUnicode", false).commit();
        assertEquals(title, text(open(), R.id.toolbar_title));

        prefs.edit().putBoolean("isDeviceSupportUnicode", true).commit();
        Setting setting = open();
        // The title must equal the Zawgyi-to-Unicode conversion and also differ from the stored
        // title, so a conversion that changes nothing fails.
        assertEquals(new TransliterateZ2U("Zawgyi to Unicode").convert(title), text(setting, R.id.toolbar_title));
        assertNotEquals(title, text(setting, R.id.toolbar_title));

        TextView label = setting.findViewById(R.id.textView2);
        assertTrue(label instanceof aero.com.koenawin.Components.MMTextView);
        // A plain TextView's default typeface differs from the label's, which shows that
        // MMTextView loaded its own font.
        assertNotEquals(new TextView(setting).getTypeface(), label.getTypeface());
    }
}
