/*
 * Checks that the manifest registers exactly one service in this package for the messaging event
 * action, that this service is FirbaseNotification, and that the service takes a data-only message
 * through onMessageReceived without throwing.
 */
package aero.com.koenawin;

import static org.junit.Assert.assertEquals;

import aero.com.koenawin.Miscellaneous.FirbaseNotification;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirbaseNotificationTest {

    @Test
    public void messagingEventsReachTheServiceWhichTakesAMessage() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        assertEquals(FirbaseNotification.class.getName(), services.get(0).serviceInfo.name);

        FirbaseNotification service = Robolectric.setupService(FirbaseNotification.class);
        // The message carries data but no notification part; the test passes as long as handling
        // it does not throw.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "reminder").build());
    }
}
