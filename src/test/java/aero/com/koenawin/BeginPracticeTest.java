/*
 * Starts a practice from the home screen on a Monday. Each test opens MainActivity, presses start,
 * follows to configure and answers the dialog that configure shows. monday sets the host clock
 * before every test, and resetClock restores both the clock and the default locale afterwards,
 * because both are JVM-wide and would carry over into later tests.
 */
package aero.com.koenawin;

import static aero.com.koenawin.Practice.NO;
import static aero.com.koenawin.Practice.YES;
import static aero.com.koenawin.Practice.dialog;
import static aero.com.koenawin.Practice.follow;
import static aero.com.koenawin.Practice.open;
import static aero.com.koenawin.Practice.prefs;
import static aero.com.koenawin.Practice.press;
import static aero.com.koenawin.Practice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BeginPracticeTest {
    /**
     * Captured when the test instance is constructed, before any test changes it, so resetClock
     * can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void monday() {
        HostClock.set(HostClock.next(DayOfWeek.MONDAY, 9, 0));
    }

    @After
    public void resetClock() {
        HostClock.reset();
        Locale.setDefault(locale);
    }

    /**
     * Pressing start on a Monday finishes home and starts configure; follow throws if a different
     * screen was started.
     */
    private static configure startOnMonday() {
        MainActivity home = open(MainActivity.class);
        home.findViewById(R.id.start_button).performClick();
        assertTrue(home.isFinishing());
        return follow(home, configure.class);
    }

    @Test
    public void yesBeginsStageOneDayOneAndShowsProgress() {
        configure configure = startOnMonday();
        // YES stores a running practice at day one with today as the start date, then opens the
        // progress screen.
        press(dialog(), YES);

        assertTrue(prefs().getBoolean("mission start", false));
        assertEquals(1, prefs().getInt("day_count", 0));
        assertEquals(Practice.daysAgo(0), prefs().getString("Start Date", ""));
        countbeed progress = follow(configure, countbeed.class);
        assertEquals("Araham (\u1041) \u1015\u1010\u1039", text(progress, R.id.tody_cont_textView));
        assertEquals("Sammasambuddho (\u1042) \u1015\u1010\u1039", text(progress, R.id.tmw_cont_textView));
        assertEquals(View.VISIBLE, progress.findViewById(R.id.button).getVisibility());
        assertTrue(text(progress, R.id.stage_prog_id).startsWith("\u1015\u1011\u1019\u1021\u1006\u1004\u1039\u1037"));
    }

    @Test
    public void aMondayIsFoundInAnyDeviceLanguage() {
        // The locale changes before any screen opens, so the weekday check runs against French day
        // names; two day choices is the same count ConfigureTest gets for a Monday.
        Locale.setDefault(Locale.FRENCH);
        configure configure = startOnMonday();
        assertEquals(2, ((Spinner) configure.findViewById(R.id.stage_cont_spinner)).getAdapter().getCount());
    }

    @Test
    public void noReturnsHome() {
        configure configure = startOnMonday();
        // NO leaves mission start unset, finishes configure and starts home again.
        press(dialog(), NO);
        assertFalse(prefs().getBoolean("mission start", false));
        assertTrue(configure.isFinishing());
        follow(configure, MainActivity.class);
    }
}
