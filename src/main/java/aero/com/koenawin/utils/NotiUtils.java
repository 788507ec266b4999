/*
 * Builds and posts ongoing notifications whose custom layout shows text drawn into bitmaps with a
 * font loaded from the app's assets, next to a white-tinted icon. issueCompatNoti and
 * issueVageNotif call issueNotiOreo on API 26 and later, which needs a notification channel, and
 * call issueNoti below that. Both of those build the layout through notificationComplex, which
 * uses getFontBitmap and bitmapTint. The icon tag passed in is also the notification id, so a
 * later post with the same tag replaces the earlier one, and cancelling that id removes it.
 */
package aero.com.koenawin.utils;

import aero.com.koenawin.MainActivity;
import aero.com.koenawin.Predefined.Constants;
import aero.com.koenawin.R;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class NotiUtils {

    /**
     * Fills the custom layout. A null string leaves its view at the layout's own visibility, and a
     * non-null one is shown as a bitmap, with the title at 16dp and the content at 12dp. Any
     * content text also hides vage_img. The icon is always set and tinted white.
     */
    private RemoteViews notificationComplex(Context con, String txtFaken, String txtCont) {
        RemoteViews customView = new RemoteViews(con.getPackageName(), R.layout.custom_noti_layout);
        if (txtFaken != null) {
            customView.setViewVisibility(R.id.fake_text, View.VISIBLE);
            customView.setImageViewBitmap(R.id.fake_text, getFontBitmap(con, txtFaken, Color.WHITE, 16));
        }
        if (txtCont != null) {
            customView.setViewVisibility(R.id.cont_text, View.VISIBLE);
            customView.setImageViewBitmap(R.id.cont_text, getFontBitmap(con, txtCont, Color.WHITE, 12));
            customView.setViewVisibility(R.id.vage_img, View.GONE);
        }
        Bitmap myBitmap = BitmapFactory.decodeResource(con.getResources(), R.drawable.vicon);
        customView.setImageViewBitmap(R.id.image_noti, bitmapTint(myBitmap, Color.WHITE));
        return customView;
    }

    /**
     * Recolours a bitmap into a solid silhouette. SRC_IN keeps each source pixel's alpha and
     * replaces its colour with the given one, so transparent areas stay transparent. The result is
     * a new ARGB_8888 bitmap of the same size, drawn from the source without changing it.
     */
    private Bitmap bitmapTint(Bitmap sourceIn, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap dest = Bitmap.createBitmap(sourceIn.getWidth(), sourceIn.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(dest).drawBitmap(sourceIn, 0f, 0f, paint);
        return dest;
    }

    /**
     * Renders one line of text into a bitmap sized to fit it. For 16dp at density 2.0 the size is
     * 32px and the margin is 32/9 = 3px. The width is the measured text width plus 6, and the
     * height is 32/0.75 = 42px. The baseline sits at y = 32, which leaves 10px below for
     * descenders. The font is loaded from assets on every call.
     */
    public static Bitmap getFontBitmap(Context context, String text, int color, float fontSizeDP) {
        int fontSizePixels = convertDiptoPix(context, fontSizeDP);
        int fontMargin = fontSizePixels / 9;
        Paint paint = new Paint();
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Zawgyi-One.ttf");
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(fontSizePixels);

        int widthPixels = (int) (paint.measureText(text) + (fontMargin * 2));
        int heightPixels = (int) ((fontSizePixels) / 0.75);

        Bitmap bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, fontMargin, fontSizePixels, paint);
        return bitmap;
    }

    /**
     * Converts density-independent pixels to physical pixels using the display density and
     * truncates the fraction. At density 1.5, 12dp gives 18px.
     */
    public static int convertDiptoPix(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Posts a fixed-text ongoing notification under id 11, with no custom layout and no tap
     * action. A later call replaces it rather than adding another.
     */
    public static void makeNotification(Context con) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(con);
        mBuilder.setSmallIcon(R.drawable.vage_icon);
        mBuilder.setContentTitle("Test Title");
        mBuilder.setContentText("Test Content");

        NotificationManager mNotificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder.setOngoing(true);
        mNotificationManager.notify(11, mBuilder.build());
    }


    /**
     * Pre-API-26 path. setContent swaps in the custom view, so the layout is what is drawn rather
     * than the title and text set here. VAGE_NOTI selects the fruit small icon, and any other tag
     * selects vicon.
     */
    public void issueNoti(Context con, String txtFaken, String txtCont, int iconTag) {
        Intent intent = new Intent(con, MainActivity.class);
        RemoteViews customView = notificationComplex(con, txtFaken, txtCont);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(con);
        mBuilder.setContentTitle("Time to count beed");
        mBuilder.setContentText("Application Notification");
        if (iconTag == Constants.VAGE_NOTI) {
            mBuilder.setSmallIcon(R.drawable.ic_fruit);
        } else
            mBuilder.setSmallIcon(R.drawable.vicon);
        mBuilder.setContent(customView);
        // The back stack built from MainActivity's declared parents makes Back from the opened
        // activity go up through those parents. Request code 0 with FLAG_UPDATE_CURRENT makes
        // every call share one PendingIntent, which is updated in place.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(con);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        // An ongoing notification cannot be swiped away by the user, so it stays until it is
        // cancelled by id.
        mBuilder.setOngoing(true);
        NotificationManager mNotificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(iconTag, mBuilder.build());
    }

    /**
     * API 26+ path, matching issueNoti but using the framework builder, which must carry a channel
     * id. The annotation only silences the API-level lint check, so callers must test SDK_INT
     * first, as issueCompatNoti and issueVageNotif do.
     */
    @SuppressLint("NewApi")
    public void issueNotiOreo(Context con, String txtFaken, String txtCont, int iconTag) {
        RemoteViews customView = notificationComplex(con, txtFaken, txtCont);
        NotificationManager mNotificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        int iconId = R.drawable.vicon;
        if (iconTag == Constants.VAGE_NOTI) {
            iconId = R.drawable.ic_fruit;
        }
        Intent intent = new Intent(con, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(con);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        // The id given to the channel and CHANNEL_ID must stay equal, or the notification names a
        // channel that was never created.
        NotificationChannel mChannel = new NotificationChannel("my_channel_01", "noti channel", NotificationManager.IMPORTANCE_HIGH);
        String CHANNEL_ID = "my_channel_01";
        notification = new Notification.Builder(con).setContentTitle("New Message").setContentText("You've received new messages.")
                .setCustomContentView(customView).setSmallIcon(iconId).setChannelId(CHANNEL_ID).setOngoing(true)
                .setContentIntent(pendingIntent).build();
        // Creating a channel that already exists keeps the user's settings for it, so doing this
        // on every post is fine. It only has to happen before notify.
        mNotificationManager.createNotificationChannel(mChannel);
        mNotificationManager.notify(iconTag, notification);
    }

    /**
     * Acts only while CoreUtil's isVegeNotiOn switch is on; with the switch off, nothing is posted
     * or cancelled and any existing notification stays. While the schedule is started and not
     * completed, each of getStageday and the day after it for which isVagetarianDay is true posts
     * its own text under the same id. If both match, the next-day text replaces today's.
     */
    public void issueVageNotif(Context context) {
        CoreUtil cu = new CoreUtil(context);
        if (cu.isVegeNotiOn()) {
            int notiId = Constants.VAGE_NOTI;
            Log.i("Vage Switch", " On");
            Log.i("isKoeNaWinStarted ", String.valueOf(cu.isKoeNaWinStarted()));
            Log.i("isKoeNaWinCompleted ", String.valueOf(cu.isKoeNaWinCompleted()));
            if (cu.isKoeNaWinStarted() && !cu.isKoeNaWinCompleted()) {
                Log.i("Koe Na Win ", " On Going");
                if (cu.isVagetarianDay(cu.getStageday())) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        Log.i("OS: ", "TRUE");
                        issueNotiOreo(context, "\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u101e\u1010\u1039\u101e\u1010\u1039\u101c\u103c\u1010\u1039\u1031\u1014\u1094\u103b\u1016\u1005\u1039\u101e\u100a\u1039", null, notiId);
                    } else {
                        Log.i("OS: ", "FALSE");
                        issueNoti(context, "\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u101e\u1010\u1039\u101e\u1010\u1039\u101c\u103c\u1010\u1039\u1031\u1014\u1094\u103b\u1016\u1005\u1039\u101e\u100a\u1039", null, notiId);
                    }
                }
                if (cu.isVagetarianDay(cu.getStageday() + 1)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        Log.i("OS: ", "TRUE");
                        issueNotiOreo(context, "\u1019\u1014\u1000\u1039\u103b\u1016\u1014\u1039\u101e\u100a\u1039 \u101e\u1010\u1039\u101e\u1010\u1039\u101c\u103c\u1010\u1039\u1031\u1014\u1094\u103b\u1016\u1005\u1039\u101e\u100a\u1039", null, notiId);

                    } else {
                        Log.i("OS: ", "FALSE");
                        issueNoti(context, "\u1019\u1014\u1000\u1039\u103b\u1016\u1014\u1039\u101e\u100a\u1039 \u101e\u1010\u1039\u101e\u1010\u1039\u101c\u103c\u1010\u1039\u1031\u1014\u1094\u103b\u1016\u1005\u1039\u101e\u100a\u1039", null, notiId);
                    }
                }
                // This is the negation of both checks above, so each run either posts at least
                // once or cancels, never both.
                if (!cu.isVagetarianDay(cu.getStageday()) && !cu.isVagetarianDay(cu.getStageday() + 1)) {
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(Constants.VAGE_NOTI);
                }
            } else {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(Constants.VAGE_NOTI);
            }
        }
    }

    /**
     * The tag both selects the icon and serves as the notification id. Reposting with a tag
     * updates that notification, and passing the same tag to cancelIssuedNoti removes it.
     */
    public void issueCompatNoti(Context con, String txtFaken, String txtCont, int iconTag) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            issueNotiOreo(con, txtFaken, txtCont, iconTag);
        } else {
            issueNoti(con, txtFaken, txtCont, iconTag);
        }

    }

    /**
     * Removes whatever was posted under notiId; an id with nothing posted is ignored.
     */
    public void cancelIssuedNoti(Context con, int notiId) {
        NotificationManager mNotificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notiId);
    }


}
