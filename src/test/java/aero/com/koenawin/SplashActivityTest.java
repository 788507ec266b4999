/*
 * Checks the splash screen's timeline on the main looper: it shows the version text, stores
 * whether the device renders Unicode Myanmar, and after a delay opens home and finishes. The two
 * idle steps bracket that delay: at 1400 ms home has not started, and by 1600 ms it has.
 */
package aero.com.koenawin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Native graphics give real text measurement, which the stored Unicode check depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    @Test
    public void showsVersionStoresUnicodeSupportAndOpensHomeAfterTheDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("2.1.4", ((TextView) splash.findViewById(R.id.ver_txt)).getText().toString());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        // The host's renderer shapes Unicode Myanmar, so the stacked pair measures narrower.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("pname", 0)
                .getBoolean("isDeviceSupportUnicode", false));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
