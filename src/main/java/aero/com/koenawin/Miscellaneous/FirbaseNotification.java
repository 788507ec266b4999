/*
 * Firebase Cloud Messaging service whose message callback defers entirely to the base class, so
 * received messages get no handling of their own here.
 */
package aero.com.koenawin.Miscellaneous;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirbaseNotification extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }


    private void sendNotification(){

    }
}
