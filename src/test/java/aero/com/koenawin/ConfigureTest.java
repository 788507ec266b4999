/*
 * Checks that configure turns a chosen stage and stage day into a backdated practice. pick opens
 * the screen and makes a selection in each of the two spinners; confirm_but then writes the stage
 * text, day_count and Start Date that the progress screen reads. The weekday changes which days
 * are offered, so each test pins it with HostClock, and resetClock restores the time zone
 * afterwards.
 */
package aero.com.koenawin;

import static aero.com.koenawin.Practice.follow;
import static aero.com.koenawin.Practice.open;
import static aero.com.koenawin.Practice.prefs;
import static aero.com.koenawin.Practice.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;

@RunWith(RobolectricTestRunner.class)
public class ConfigureTest {

    @After
    public void resetClock() {
        HostClock.reset();
    }

    /**
     * Idling after each selection runs the posted selection callbacks, so the day spinner is read
     * and set only after the stage choice has taken effect.
     */
    private static configure pick(int stagePosition, int dayPosition) {
        configure configure = open(configure.class);
        ((Spinner) configure.findViewById(R.id.stage_spinner)).setSelection(stagePosition);
        shadowOf(getMainLooper()).idle();
        ((Spinner) configure.findViewById(R.id.stage_cont_spinner)).setSelection(dayPosition);
        shadowOf(getMainLooper()).idle();
        return configure;
    }

    @Test
    public void confirmingAStageDayBackdatesTheStartAndShowsThatDay() {
        // On a Wednesday, stage position 2 offers exactly one day.
        HostClock.set(HostClock.next(DayOfWeek.WEDNESDAY, 9, 0));
        configure configure = pick(2, 0);
        Spinner days = configure.findViewById(R.id.stage_cont_spinner);
        assertEquals(1, days.getAdapter().getCount());
        assertTrue(text(configure, R.id.info_day).contains("\u1042\u1041"));

        configure.findViewById(R.id.confirm_but).performClick();
        assertEquals("\u1010\u1010\u102d\u101a\u1021\u1006\u1004\u1039\u1037", prefs().getString("stage_ptext", ""));
        // day_count 21 and a start 20 days ago agree, because the start date counts as day one: 21
        // − 1 = 20.
        assertEquals(21, prefs().getInt("day_count", 0));
        assertEquals(Practice.daysAgo(20), prefs().getString("Start Date", ""));
        countbeed progress = follow(configure, countbeed.class);
        // Day 21 is the third day of stage 3: the fifth attribute, five rounds.
        assertEquals("Lokavidu (\u1045) \u1015\u1010\u1039", text(progress, R.id.tody_cont_textView));
    }

    @Test
    public void mondayOffersTheFirstAndTheSecondMondayOfTheStage() {
        HostClock.set(HostClock.next(DayOfWeek.MONDAY, 9, 0));
        // Day position 1 is the stage's second Monday; confirming it gives day 8, with the start
        // seven days earlier, because 8 − 1 = 7.
        configure configure = pick(0, 1);
        Spinner days = configure.findViewById(R.id.stage_cont_spinner);
        assertEquals(2, days.getAdapter().getCount());
        assertTrue(days.getAdapter().getItem(0).toString().startsWith("\u1010\u1014\u101c\u1064\u102c(Araham)"));
        assertTrue(days.getAdapter().getItem(1).toString().startsWith("\u1010\u1014\u101c\u1064\u102c(Buddho)"));

        configure.findViewById(R.id.confirm_but).performClick();
        assertEquals(8, prefs().getInt("day_count", 0));
        assertEquals(Practice.daysAgo(7), prefs().getString("Start Date", ""));
    }
}
