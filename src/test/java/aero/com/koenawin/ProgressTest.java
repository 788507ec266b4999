/*
 * Drives countbeed, the progress screen, through its cases: an open day, a finished day, a missed
 * day, the end of an 81-day run, the What's new dialog, the privacy policy menu item and the
 * two-step reset. Each test seeds preferences with Practice.at and opens the screen through
 * progress(), so its delayed work has already run. It then checks texts, visibility, dialogs and
 * the next screen started.
 */
package aero.com.koenawin;

import static aero.com.koenawin.Practice.NO;
import static aero.com.koenawin.Practice.YES;
import static aero.com.koenawin.Practice.dialog;
import static aero.com.koenawin.Practice.follow;
import static aero.com.koenawin.Practice.open;
import static aero.com.koenawin.Practice.prefs;
import static aero.com.koenawin.Practice.press;
import static aero.com.koenawin.Practice.progress;
import static aero.com.koenawin.Practice.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Test
    public void openDayShowsProgressDatesRecitationsAndTheCountButton() throws Exception {
        // Day 13 with yesterday done and no dialog means nothing was missed and today is open.
        Practice.at(13, 1, true);
        countbeed progress = progress();
        assertNull(ShadowDialog.getLatestDialog());
        // Day 13 is open: twelve days done, the fourth day of stage 2 open.
        assertEquals("\u1041\u1042/\u1048\u1041 \u101b\u1000\u1039", text(progress, R.id.progress_text));
        assertEquals("\u1043/\u1049\u101b\u1000\u1039", text(progress, R.id.stage_progress_text));
        assertEquals("\u1041\u1044%", text(progress, R.id.overall_progpercent_text_id));
        // The bar shows the days done, 12, not the open day's number 13.
        assertEquals(12, ((ProgressBar) progress.findViewById(R.id.circular_progressbar)).getProgress());
        assertEquals("Lokavidu (\u1045) \u1015\u1010\u1039", text(progress, R.id.tody_cont_textView));
        assertTrue(text(progress, R.id.stage_prog_id).startsWith("\u1012\u102f\u1010\u102d\u101a"));
        assertTrue(text(progress, R.id.s_date_tv).length() > 0);
        assertTrue(text(progress, R.id.end_date).length() > 0);
        // Day 14 is the stage's fifth day: tomorrow is a vegetarian day.
        assertEquals(View.VISIBLE, progress.findViewById(R.id.vageAlert).getVisibility());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.status_message).getVisibility());

        // The count button leads to the counting screen.
        progress.findViewById(R.id.button).performClick();
        follow(progress, counting.class);
    }

    @Test
    public void doneDayHidesTheCountButton() throws Exception {
        // Today is already stored as done, so the count button is gone and no alert for tomorrow
        // shows.
        Practice.at(2, 0, true);
        countbeed progress = progress();
        assertEquals(View.GONE, progress.findViewById(R.id.button).getVisibility());
        assertEquals("\u1042/\u1048\u1041 \u101b\u1000\u1039", text(progress, R.id.progress_text));
        assertEquals(View.GONE, progress.findViewById(R.id.vageAlert).getVisibility());
    }

    @Test
    public void aMissedDayLeadsToConfigure() throws Exception {
        // At day 6, yesterday stored without done counts as missed; YES leads to configure.
        Practice.at(6, 1, false);
        countbeed progress = progress();
        press(dialog(), YES);
        follow(progress, configure.class);
    }

    @Test
    public void afterDay81ARestartIsOffered() throws Exception {
        Practice.at(81, 0, true);
        // With isRitualFinish set after day 81, progress offers a restart; YES stores restart and
        // returns home, which then forwards nowhere.
        prefs().edit().putBoolean("isRitualFinish", true).commit();
        countbeed progress = progress();
        press(dialog(), YES);
        assertTrue(prefs().getBoolean("restart", false));
        MainActivity home = follow(progress, MainActivity.class);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void whatsNewShowsUntilOkAndLinksThePrivacyPolicy() throws Exception {
        Practice.at(1, 0, false);
        // isOldVersion false makes What's new the first dialog shown; it is a platform
        // AlertDialog, so it is taken from the shown list rather than through dialog().
        prefs().edit().putBoolean("isOldVersion", false).commit();
        countbeed progress = progress();
        android.app.AlertDialog whatsNew = (android.app.AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("What's new", shadowOf(whatsNew).getTitle().toString());
        whatsNew.findViewById(R.id.privacy_policy).performClick();
        assertEquals(Uri.parse("https://company.example/website/privacypolicy"), shadowOf(progress).getNextStartedActivity().getData());

        // OK stores isOldVersion, so a fresh progress screen shows no dialog afterwards.
        whatsNew.getButton(YES).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(prefs().getBoolean("isOldVersion", false));
        // Clearing the recorded dialogs means the emptiness check sees only what the new screen
        // shows.
        ShadowDialog.reset();
        progress();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void privacyPolicyOpensInTheBrowser() throws Exception {
        Practice.at(1, 0, false);
        countbeed progress = progress();
        // The menu item opens the policy page with ACTION_VIEW.
        shadowOf(progress).clickMenuItem(R.id.privacy_policy);
        Intent browser = shadowOf(progress).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://policy.example/website/privacypolicy"), browser.getData());
    }

    @Test
    public void resetAsksTwiceThenClearsThePracticeAndGoesHome() throws Exception {
        Practice.at(5, 0, true);
        countbeed progress = progress();
        // Reset asks twice; NO at the second question keeps the practice running.
        shadowOf(progress).clickMenuItem(R.id.reset);
        press(dialog(), YES);
        press(dialog(), NO);
        assertTrue(prefs().getBoolean("mission start", false));

        shadowOf(progress).clickMenuItem(R.id.reset);
        // Two YES answers clear the practice, finish progress and start home.
        press(dialog(), YES);
        press(dialog(), YES);
        // Each default is the opposite of the expected value, so the check passes only if the key
        // is actually stored: false, an empty string and false.
        assertFalse(prefs().getBoolean("mission start", true));
        assertEquals("", prefs().getString("today", null));
        assertFalse(prefs().getBoolean("today_status", true));
        assertTrue(progress.isFinishing());
        follow(progress, MainActivity.class);
        // The progress screen opens after a reset too, for instance from a reminder.
        progress();
    }
}
