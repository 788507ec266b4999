/*
 * Posts a fixed notification as soon as the service is created. onHandleIntent does nothing, so
 * each time the service starts, the only effect is that post before the IntentService stops
 * itself.
 */
package aero.com.koenawin;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class MyNewIntentService extends IntentService
{
    private static final int NOTIFICATION_ID=3;
    NotificationManager mgr;


    public MyNewIntentService() {
        super("MyNewIntentService");

    }


    @Override
    public void onCreate(){
        super.onCreate();
        NotificationCompat.Builder b=new NotificationCompat.Builder(this);

        b.setContentTitle("Time to count beed");
        b.setContentText("Application Notification");
        b.setSmallIcon(R.mipmap.logo);



        mgr= (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        Notification notification = b.build();


        // The fixed id 0 makes each new post replace the earlier notification instead of adding
        // another one.
        mgr.notify(0,notification);


    }

    @Override
    protected void onHandleIntent(Intent intent)

    {



    }
    @Override
    public void onStart(Intent intent,int startId){
        super.onStart(intent,startId);

    }



}
