/*
 * A stateless static helper that builds and starts a plain-text share intent.
 */
package aero.com.koenawin.utils;

import aero.com.koenawin.Predefined.Constants;

import android.content.Context;
import android.content.Intent;

public class MiscUtil {

    /**
     * Offers the app's store link to any app that can send text, through the system chooser.
     */
    public static void makeShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, Constants.APP_LINK);
        // The chooser makes the system ask which app to use every time rather than using a
        // remembered default; context must be able to start activities.
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
