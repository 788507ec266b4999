/*
 * Tests the date rules behind a practice. CoreUtil gives the day number from the stored start
 * date. Two or more missed days send the user to configure. Day numbers map to stage days and
 * stages on the progress screen. Practice.at seeds each case, and HostClock pins times late in the
 * day or at month ends, where those rules could slip by one.
 */
package aero.com.koenawin;

import static aero.com.koenawin.Practice.YES;
import static aero.com.koenawin.Practice.dialog;
import static aero.com.koenawin.Practice.follow;
import static aero.com.koenawin.Practice.message;
import static aero.com.koenawin.Practice.prefs;
import static aero.com.koenawin.Practice.press;
import static aero.com.koenawin.Practice.progress;
import static aero.com.koenawin.Practice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aero.com.koenawin.utils.CoreUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneOffset;

@RunWith(RobolectricTestRunner.class)
public class PracticeRulesTest {

    @After
    public void resetClock() {
        HostClock.reset();
    }

    @Test
    public void dayCountRunsFromTheStartDateAsDayOne() throws Exception {
        // The same instance gives a different result after each preferences change, so getStageday
        // reads the stored Start Date on every call.
        CoreUtil coreUtil = new CoreUtil(RuntimeEnvironment.getApplication());
        Practice.at(1, 0, false);
        assertEquals(1, coreUtil.getStageday());

        // At 23:59 the answer must still be 6, so the count follows calendar dates rather than
        // hours elapsed since the start.
        HostClock.set(LocalDate.now(ZoneOffset.UTC).atTime(23, 59));
        Practice.at(6, 0, false);
        assertEquals(6, coreUtil.getStageday());

        // An empty start date gives 0 rather than throwing.
        prefs().edit().putString("Start Date", "").commit();
        assertEquals(0, coreUtil.getStageday());
    }

    @Test
    public void twoOrMoreMissedDaysLeadToConfigureAlsoAcrossAMonthEnd() throws Exception {
        // Day 10 with the last counting two days ago: progress asks, and YES leads to configure.
        Practice.at(10, 2, true);
        countbeed twoDays = progress();
        press(dialog(), YES);
        follow(twoDays, configure.class);

        // The 2nd of a month, the last counting five days before, in the month before.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // Picks the 2nd of this month or of the next one; five days before the 2nd always falls in
        // the previous month, so the missed-day count has to cross a month end.
        today = today.getDayOfMonth() <= 15 ? today.withDayOfMonth(2) : today.plusMonths(1).withDayOfMonth(2);
        HostClock.set(today.atTime(10, 0));
        Practice.at(10, 5, true);
        countbeed progress = progress();
        assertTrue(message(dialog()).contains(" \u1045\u101b\u1000\u1039"));
        press(dialog(), YES);
        follow(progress, configure.class);
    }

    @Test
    public void stageDaysRunOneToNineAndTheStageChangesAfterTheNinth() throws Exception {
        // 18 = 2 × 9 is the ninth and last day of stage 2; day 19 is then the first day of stage
        // 3.
        Practice.at(18, 0, true);
        countbeed progress = progress();
        assertEquals("\u1049/\u1049\u101b\u1000\u1039", text(progress, R.id.stage_progress_text));
        assertEquals("\u1041\u1040\u1040%", text(progress, R.id.stage_per_prog_id));
        assertTrue(text(progress, R.id.stage_prog_id).startsWith("\u1012\u102f\u1010\u102d\u101a"));

        Practice.at(19, 0, true);
        progress = progress();
        assertEquals("\u1041/\u1049\u101b\u1000\u1039", text(progress, R.id.stage_progress_text));
        assertEquals("\u1041\u1041%", text(progress, R.id.stage_per_prog_id));
        assertTrue(text(progress, R.id.stage_prog_id).startsWith("\u1010\u1010\u102d\u101a"));
    }
}
