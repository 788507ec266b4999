/*
 * Runs a background reminder. onCreate loads the "pname" preferences and starts a Handler loop
 * that runs every five seconds. When the clock reaches the stored reminder hour and minute, the
 * "mission start" flag is set and today's counting is unfinished, the loop posts one notification,
 * at most once per day, guarded by remindedDate. The notification uses a custom layout whose text
 * is drawn into bitmaps with a bundled font. Its text includes that day's database entry, looked
 * up by the day number counted from "Start Date", with the count shown in Myanmar digits.
 */
package aero.com.koenawin;

import aero.com.koenawin.utils.CoreUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Keep
public class MyService extends Service {
    Handler handler;
    String prefname = "pname";
    SharedPreferences setting;
    Typeface mmfont;
    NotificationManager mgr;
    CoreUtil coreUtil;
    String remindedDate = "";

    /**
     * START_STICKY asks the system to recreate the service after killing it. Polling then restarts
     * from onCreate, and remindedDate starts empty again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public ComponentName startService(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            coreUtil.isKoeNaWinStarted();
        }
        return super.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // setting must be assigned before the first run, because run reads HOUR, MINUTE and
        // "mission start" from it. post queues that first run on the main looper, after onCreate
        // returns.
        setting = getSharedPreferences(prefname, 0);
        handler = new Handler();
        handler.post(runnable);
    }

    /**
     * Binding throws, so clients can only start this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Setting saves HOUR and MINUTE as 24-hour values. A missing HOUR reads 21 and a missing MINUTE
     * 0, so the default match is the app's 21:00.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Calendar currentTime = Calendar.getInstance();
            int hour = setting.getInt("HOUR",21);
            int minute = setting.getInt("MINUTE",0);
            // Any poll within the stored minute matches, whatever its second; remindedDate keeps
            // it to one notification a day.
            if(currentTime.get(Calendar.HOUR_OF_DAY) == hour && currentTime.get(Calendar.MINUTE) == minute && !getDate().equals(remindedDate)){
                // Reminds only after "mission start" has been set; when it is false or missing,
                // nothing is posted.
                if(setting.getBoolean("mission start",false)){
                    if (is_today_unfinished()){
                        issueUnfinishedBeedCountingNotification();
                        // remindedDate changes only when a notification is posted. It is held in
                        // memory only, so it resets if the service is recreated.
                        remindedDate = getDate();
                    }
                }
            }
            // Reposts itself every 5000 ms whatever the outcome, so each run schedules the next
            // one.
            handler.postDelayed(runnable,5*1000);
        }
    };
//  each 5 sec will execute

    private void issueUnfinishedBeedCountingNotification(){

        // Tapping the notification opens countbeed.
        Intent intent = new Intent(this,countbeed.class);

        RemoteViews remoteViews = notificationComplex();

        NotificationCompat.Builder m_builder = new NotificationCompat.Builder(MyService.this, "my_channel_01");

        m_builder.setContentTitle("Time to count beed");
        m_builder.setContentText("Application Notification");
        m_builder.setSmallIcon(R.drawable.vicon);
        m_builder.setContent(remoteViews);

        // addParentStack puts countbeed's declared parent activities beneath it, so Back goes to
        // the parent screen. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
        // refreshes its extras on each post.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(countbeed.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT);
        m_builder.setContentIntent(pendingIntent);

        // Auto-cancel removes the notification when tapped; ongoing stops the user from swiping it
        // away.
        m_builder.setAutoCancel(true);
        m_builder.setOngoing(true);
        mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android 8 a notification shows only in an existing channel: the one NotiUtils uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mgr.createNotificationChannel(new NotificationChannel("my_channel_01", "noti channel", NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = m_builder.build();
        // The fixed id 9 makes a later reminder replace the shown one instead of adding a second.
        mgr.notify(9, notification);
    }

    /**
     * Each text line becomes an ImageView bitmap drawn with the bundled Zawgyi-One font, since
     * RemoteViews cannot set a custom typeface on a TextView. The middle line appends
     * today_contents for the day number from get_duration. The icon is recoloured white through
     * bitmapTint.
     */
    private RemoteViews notificationComplex() {
        RemoteViews remoteView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_noti_layout);
        remoteView.setImageViewBitmap(R.id.fake_text, getFontBitmap(getApplicationContext(),"\u101e\u1004\u1039 \u101a\u1031\u1014\u1094\u1021\u1010\u103c\u1000\u1039 \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1015\u102f\u1010\u102e\u1038\u1019\u1005\u102d\u1015\u1039\u101b\u1031\u101e\u1038\u1015\u102b\u104b", Color.WHITE,16));
        remoteView.setImageViewBitmap(R.id.cont_text, getFontBitmap(getApplicationContext(),"\u101a\u1031\u1014\u1094\u1005\u102d\u1015\u1039\u101b\u1019\u100a\u1039\u1037 \u1002\u102f\u100f\u1039\u1031\u1010\u102c\u1039 : " + today_contents(get_duration()), Color.WHITE,12));
        remoteView.setImageViewBitmap(R.id.vage_text, getFontBitmap(getApplicationContext(),"\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u101e\u1010\u1039\u101e\u1010\u1039\u101c\u103c\u1010\u1039\u1005\u102c\u1038\u101b\u1019\u100a\u1039\u1037 \u1031\u1014\u1094\u103b\u1016\u1005\u1039\u101e\u100a\u1039", Color.RED,13));
        remoteView.setImageViewBitmap(R.id.image_noti,bitmapTint(BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.vicon),Color.WHITE));
        return remoteView;
    }

    /**
     * Renders text as one line in a bitmap. The size is scaled as dp, padding is a ninth of the
     * pixel size on each side, the height is the pixel size divided by 0.75, and the baseline sits
     * at the pixel size. Example at density 2.0 with 16: 32 px text, 3 px padding, 42 px tall,
     * width = measured text + 6, leaving 10 px below the baseline for descenders.
     */
    public static Bitmap getFontBitmap(Context context, String text, int color, float fontSizeSP) {
        int fontSizePX = convertDiptoPix(context, fontSizeSP);
        int pad = (fontSizePX / 9);
        Paint paint = new Paint();
        // The typeface is loaded from assets again on every call, and "Zawgyi-One.ttf" must exist
        // there.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Zawgyi-One.ttf");
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(fontSizePX);
        int textWidth = (int)(paint.measureText(text) + pad * 2);
        int height = (int) (fontSizePX / 0.75);
        // ARGB_4444 uses two bytes per pixel, half of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(textWidth, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, pad, fontSizePX, paint);
        return bitmap;
    }

    /**
     * Scales by display density and truncates: 12 at density 1.5 gives 18, and 13 gives 19 (19.5
     * truncated).
     */
    public static int convertDiptoPix(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the 1-based day number since "Start Date". Elapsed milliseconds are integer-divided
     * by 86,400,000, so the start day gives 1 and two full days later gives 3. A missing or
     * unparsable date makes parse throw, and the method returns 0.
     */
    public  int get_duration(){
        String st = setting.getString("Start Date","");
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        int duration = 0;

        Calendar cal = Calendar.getInstance();
        Date dnow = new Date(cal.getTimeInMillis());

        try{
            Date startDate = sdf.parse(st);
            long diff = dnow.getTime() - startDate.getTime();

            duration = (int) (diff/(1000*24*60*60)) + 1;

        }catch (Exception e){

        }


        return duration;
    }

    /**
     * Formats the day's row as its contents followed by the count, in Myanmar digits, in brackets.
     * Each row overwrites result, so with several rows the last one wins, and with none the result
     * is empty. The cursor and the database are closed before returning.
     */
    public String today_contents(int duration){
        DatabaseOpenHelper db = new DatabaseOpenHelper(getApplicationContext(),"database.db");
        Cursor cursor = db.getdayContents(duration);
        String result = "";
        if(cursor.moveToFirst()){
            do{
                result = cursor.getString(cursor.getColumnIndex("contents")) + " ("
                        + engtommnumconvert(cursor.getString(cursor.getColumnIndex("count"))) + ") ပတ္";
            }while(cursor.moveToNext());


        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Maps a single ASCII digit "0"–"9" to its Myanmar digit. Any other input returns "", so
     * non-digits drop out of converted text.
     */
    public String enumtommnum(String input){
        String result = "";
        switch (input){
            case "1" : result = "၁";
                break;
            case "2" : result = "၂";
                break;
            case "3" : result = "၃";
                break;
            case "4" : result = "၄";
                break;
            case "5" : result = "၅";
                break;
            case "6" : result = "၆";
                break;
            case "7" : result = "၇";
                break;
            case "8" : result = "၈";
                break;
            case "9" : result = "၉";
                break;
            case "0" : result = "၀";
                break;
            default: break;
        }

        return result;
    }

    /**
     * Converts character by character: "108" becomes "၁၀၈", and "1a" becomes "၁".
     */
    public String engtommnumconvert(String input){
        String result = "";
        for(int i =0 ; i < input.length() ; i++){
            result += enumtommnum(String.valueOf(input.charAt(i)));
        }
        return result;
    }

    /**
     * SRC_IN keeps each source pixel's alpha and replaces its colour, so the icon keeps its shape
     * but is filled with the single given colour.
     */
    private Bitmap bitmapTint(Bitmap bitmap,int color){
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap,0,0,paint);
        return result;
    }

    /**
     * Uses the same dd/MM/yyyy form as the stored "today" and "Start Date" values, so plain string
     * comparison works.
     */
    public String getDate(){
        final Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        return sdf.format(today);
    }

    public String getDatefromSetting(){
        return setting.getString("today","");
    }

    /**
     * Gives the date replace days before now: 1 gives yesterday, 0 today.
     */
    public String getOtherDate(int replace){
        Calendar cal = Calendar.getInstance();
        Date dnow;
        cal.add(Calendar.DATE, -1*replace);
        dnow = new Date(cal.getTimeInMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(dnow);
    }

    /**
     * True when the stored "today" date is yesterday, or is today with "today_status" false or
     * missing. Any other stored value, including an empty one, gives false.
     */
    public boolean is_today_unfinished(){
        String today = getDate();
        String date = getDatefromSetting();

        boolean result = false;
        if(today.equals(date)){
            result = !setting.getBoolean("today_status",false);
        }
        if(date.equals(getOtherDate(1))){
            return true;
        }else{
            return result;
        }
    }
}
