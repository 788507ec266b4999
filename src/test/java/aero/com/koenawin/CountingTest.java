/*
 * Exercises the counting screen, which tallies taps. Practice.at puts a running practice at a
 * given day and the screen is opened directly. Taps, the done button or back then lead through a
 * confirm dialog to the progress screen. One test reads the finished run back from the success
 * screen, and the last checks that the database helper returns false when its insert cannot write.
 */
package aero.com.koenawin;

import static aero.com.koenawin.Practice.YES;
import static aero.com.koenawin.Practice.dialog;
import static aero.com.koenawin.Practice.follow;
import static aero.com.koenawin.Practice.open;
import static aero.com.koenawin.Practice.prefs;
import static aero.com.koenawin.Practice.press;
import static aero.com.koenawin.Practice.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CountingTest {

    /**
     * The clicks run one after another and the looper is idled once at the end, so anything they
     * posted, such as a dialog, runs before the assertions.
     */
    private static void tap(counting counting, int times) {
        View button = counting.findViewById(R.id.count_but);
        for (int i = 0; i < times; i++) {
            button.performClick();
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void tapsCountRoundsAndTheLastRoundCompletesTheDay() throws Exception {
        // Day 2, with the last counting yesterday and marked done, so today's counting starts from
        // zero.
        Practice.at(2, 1, true);
        // Both options are turned on so the first tap can be checked for a vibration and the tick
        // sound.
        prefs().edit().putBoolean("vibration", true).putBoolean("sound", true).commit();
        counting counting = open(counting.class);
        assertEquals("Sammasambuddho", text(counting, R.id.dat_cont_id));
        assertEquals("Fully enlightened by himself", text(counting, R.id.daymean_tv_id));
        assertEquals("\u1040/\u1042 \u1015\u1010\u1039", text(counting, R.id.count_counter_id));

        tap(counting, 1);
        assertEquals("\u1041", text(counting, R.id.count_but));
        // One tap vibrates for 20 ms when the vibration preference is true.
        assertEquals(20, shadowOf((Vibrator) counting.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(shadowOf(counting.soundPool).wasResourcePlayed(R.raw.tick_song));

        // 1 + 107 = 108 taps finish one round, yet the stored today stays at yesterday while
        // rounds remain.
        tap(counting, 107);
        assertEquals("\u1041/\u1042 \u1015\u1010\u1039", text(counting, R.id.count_counter_id));
        assertEquals(Practice.daysAgo(1), prefs().getString("today", ""));

        // A further 108 taps finish the last round of day 2: today_status and today's date are
        // stored and a confirm dialog appears.
        tap(counting, 108);
        assertTrue(prefs().getBoolean("today_status", false));
        assertEquals(Practice.daysAgo(0), prefs().getString("today", ""));
        press(dialog(), YES);
        follow(counting, countbeed.class);
    }

    @Test
    public void doneButtonAsksThenCompletesTheDay() throws Exception {
        Practice.at(3, 1, true);
        counting counting = open(counting.class);
        // finish skips the taps entirely; confirming with YES marks the day done just as the last
        // round does.
        counting.findViewById(R.id.finish).performClick();
        press(dialog(), YES);
        assertTrue(prefs().getBoolean("today_status", false));
        follow(counting, countbeed.class);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Practice.at(3, 1, true);
        counting counting = open(counting.class);
        // Back only opens a dialog and the screen stays open; leaving after YES keeps today at
        // yesterday, so the day is not marked done.
        counting.onBackPressed();
        assertFalse(counting.isFinishing());
        press(dialog(), YES);
        assertTrue(counting.isFinishing());
        assertEquals(Practice.daysAgo(1), prefs().getString("today", ""));
        follow(counting, countbeed.class);
    }

    @Test
    public void completingDay81CongratulatesAndRecordsTheRun() throws Exception {
        // Completing day 81 sets isRitualFinish and shows a congratulations dialog whose commit
        // button leads to progress.
        Practice.at(81, 1, true);
        counting counting = open(counting.class);
        counting.findViewById(R.id.finish).performClick();
        press(dialog(), YES);

        Dialog congratulations = ShadowDialog.getLatestDialog();
        assertTrue(congratulations.isShowing());
        assertTrue(prefs().getBoolean("isRitualFinish", false));
        congratulations.findViewById(R.id.dialog_commit_button).performClick();
        follow(counting, countbeed.class);

        // The finished run now shows as the single success row, and no_record_id is hidden.
        success achievements = open(success.class);
        ListView list = achievements.findViewById(R.id.success_listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, achievements.findViewById(R.id.no_record_id).getVisibility());
        assertTrue(text(achievements, R.id.counter_id).endsWith("(\u1041)"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(counting.sdate(81), ((android.widget.TextView) row.findViewById(R.id.success_sdate)).getText().toString());
        assertEquals(counting.sdate(1), ((android.widget.TextView) row.findViewById(R.id.success_edate)).getText().toString());
    }

    @Test
    public void aRecordThatIsNotWrittenIsNotReportedAsWritten() {
        // A database without the success_log table: the insert writes nothing.
        DatabaseOpenHelper empty = new DatabaseOpenHelper(RuntimeEnvironment.getApplication(), "empty.db");
        // With no table, the insert returns false and no toast is shown.
        assertFalse(empty.insertSuccessData("01-01-2026", "22-03-2026"));
        assertNull(ShadowToast.getLatestToast());
    }
}
