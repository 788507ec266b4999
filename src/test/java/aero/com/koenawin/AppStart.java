/*
 * Runs one launch under Robolectric with native graphics. start finds the launcher entry by its
 * class-name suffix and builds it through its full lifecycle. It then calls settle in a loop,
 * replacing the activity with whatever screen it started, until a screen starts nothing.
 * printTexts walks the last window's decor view, and that view is then drawn into a bitmap saved
 * as PNG. The only outside inputs are the activity system property and the target directory.
 */
package aero.com.koenawin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host would (see README): the manifest's launcher entry SplashActivity, or
 * the one whose name is given in -Dactivity. It follows the screens that open by themselves, then
 * prints the visible texts of the screen reached and saves a picture of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Setting the package limits the query to this app's launcher entries; the same intent,
        // with the chosen class set, then starts the activity, so it gets the action and category
        // a launcher would send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The leading dot makes the match cover a whole simple name: ".SplashActivity" matches
        // aero.com.koenawin.SplashActivity but not a class named MySplashActivity.
        String wanted = "." + System.getProperty("activity", "SplashActivity");
        String name = null;
        // If several entries end with the wanted name, the last one found wins.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (info.activityInfo.name.endsWith(wanted)) {
                name = info.activityInfo.name;
            }
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                new Intent(launcher).setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
        // Each round lets the current screen's timers run, then builds the screen it started from
        // that exact intent, so extras are passed along.
        for (Intent next = settle(activity); next != null; next = settle(activity)) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream creates no folders,
        // so target must already exist.
        String png = "target/" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }

    /** Lets the screen's delays pass and returns the screen it opened, if any. */
    private static Intent settle(Activity activity) {
        // Three one-second idles move the main looper forward three seconds in all, so work posted
        // with delays up to that long runs; the shadow then hands over the next queued start, or
        // null.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first, in child order; a view that is not VISIBLE is skipped together with its whole
     * subtree, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
