/*
 * Every helper is static and works on shared state. prefs is the app's pname store, which both
 * tests and screens read and write, and at fills it in. open and follow build activities through
 * the full lifecycle. dialog and press act on the latest dialog shown. Tests usually call at, then
 * open or progress, then press and follow in that order, because follow takes the started intent
 * off the queue.
 */
package aero.com.koenawin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/** Shared steps of the practice tests: stored state, screens opened as the app opens them, dialogs. */
final class Practice {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pname", 0);
    }

    /** The app's dd/MM/yyyy date of the given number of days ago. */
    static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        // A new formatter is made on each call with the default zone, so HostClock's offset
        // applies: 0 gives today and 20 gives the date twenty days back.
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    /**
     * A running practice that is at the given day today, whose last counting was stored the given
     * number of days ago with the given done flag, with the data imported and What's new seen.
     */
    static void at(int day, int storedDaysAgo, boolean done) throws Exception {
        // The database is imported before any screen that reads it is opened.
        new DatabaseOpenHelper(RuntimeEnvironment.getApplication(), "database.db").importIfNotExist();
        // Start Date goes back day − 1 days because the start counts as day one, so at(13, …)
        // stores a start twelve days ago; commit writes synchronously, so screens opened next see
        // these values.
        prefs().edit().putBoolean("mission start", true).putBoolean("isRitualFinish", false)
                .putString("Start Date", daysAgo(day - 1)).putString("today", daysAgo(storedDaysAgo))
                .putBoolean("today_status", done).putBoolean("isOldVersion", true).commit();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The progress screen, with its animations run. */
    static countbeed progress() {
        countbeed progress = open(countbeed.class);
        // One second of looper time lets the screen's animations and posted dialogs run before the
        // test reads it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return progress;
    }

    /** Opens the screen that the given one started last, checking that it is of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The intent is taken off the queue even when the check fails, so a later follow sees the
        // start after it.
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        // Building from the captured intent passes along its extras, as a real start would.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        // The cast expects the androidx dialog; the platform AlertDialog from What's new is read
        // directly in ProgressTest.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the dialog's button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The idle runs whatever the button's listener posted, such as finishing or starting a
        // screen, before the next check.
        shadowOf(getMainLooper()).idle();
    }

    static final int YES = DialogInterface.BUTTON_POSITIVE;
    static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
