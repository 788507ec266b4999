/*
 * Runs a tap counter in which 108 taps make one round, for the day of a run. The day number comes
 * from the stored "Start Date", and that day's entry, meaning and required round count come from
 * the database. Each tap on the round button can vibrate and play a sound, then advances the tick
 * and the progress ring. Counting completes when the completed rounds reach the required count, or
 * when the user confirms through the finish label. completeCounting then saves the session date
 * and a status flag, cancels notifications and returns to countbeed. On day 81 a success dialog
 * first stores the run's start and end dates. The methods share daycount, no_count and
 * finishPressed, and getDayEntry must fill no_count before onCreate parses it.
 */
package aero.com.koenawin;

import aero.com.koenawin.Miscellaneous.SettingFinish;
import aero.com.koenawin.Predefined.Constants;
import aero.com.koenawin.utils.CoreUtil;
import aero.com.koenawin.utils.NotiUtils;
import aero.com.koenawin.utils.TxC;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class counting extends AppCompatActivity {
    ProgressBar progressBar_count;
    Button commit_button;
    /**
     * Completed rounds; it grows only when tickCount wraps past 108, and tap-driven completion
     * fires when it equals req_round.
     */
    int current_counter = 0;
    Button roundBut;
    /**
     * Rounds required for the day, parsed from no_count in onCreate; a count of "3" means 3 × 108
     * = 324 taps before tap-driven completion.
     */
    int req_round;
    TextView daycont;
    TextView day_mean;
    TextView roundCounter;
    Dialog dialog;
    /**
     * Day number of the run from get_duration: 1 on the start date, 0 when no start date is stored
     * or it fails to parse.
     */
    int daycount;
    /**
     * Set when the finish label is clicked; completeCounting reads it to choose between showing
     * its own dialog and navigating at once.
     */
    boolean finishPressed = false;
    /**
     * Number the next tap will show, kept in 1..108 by the wrap in the tap handler.
     */
    int tickCount;
    /**
     * Captured once in onCreate, so the date completeCounting saves is the moment the screen
     * opened, even if the session runs past midnight.
     */
    Calendar startTimeCalendar;
    SharedPreferences sharedPreferences;
    TxC txC;
    Toolbar toolbar;
    public static final String prefname = "pname";
    /**
     * Required round count as a string, written by getDayEntry; it stays null if the day has no
     * row.
     */
    String no_count;
    /**
     * Editor created once in onCreate and reused by completeCounting.
     */
    SharedPreferences.Editor editor;

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the dialog decides, and leaving discards the tick
        // and round counts, which live only in fields.
        back_key_dialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TxC.getInstance(this);
        // The preferences must be assigned before get_duration, which reads "Start Date" from
        // them.
        sharedPreferences = getSharedPreferences(prefname, 0);
        editor = sharedPreferences.edit();
        // Runs before super.onCreate because it needs only the preferences, not the views.
        daycount = get_duration();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counting);
        startTimeCalendar = Calendar.getInstance();
        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        createSoundPool();

        toolbar = findViewById(R.id.toolbar_id);
        final TextView titleView = findViewById(R.id.toolbar_title);
        final TextView finish_button = findViewById(R.id.finish);
        titleView.setText("\u1000\u102d\u102f\u1038\u1014\u1040\u1004\u1039\u1038");
        finish_button.setText("\u1005\u102d\u1015\u1039\u103b\u1015\u102e\u1038\u103b\u1015\u102e");

        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPressed = true;
                confirm_finish();
            }
        });
        finish_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the pressed and released colors change here; returning false leaves the
                // event unconsumed, so the click listener still fires.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        finish_button.setTextColor(getResources().getColor(R.color.colorPrimary));
                        break;
                    case MotionEvent.ACTION_UP:
                        finish_button.setTextColor(Color.WHITE);
                        break;
                }
                return false;
            }
        });

        daycont = findViewById(R.id.dat_cont_id);
        // getDayEntry also fills no_count, which the round label and req_round below depend on.
        daycont.setText(getDayEntry(daycount));

        day_mean = findViewById(R.id.daymean_tv_id);
        // Calls getDayEntry a second time to get the key for the meaning lookup, which repeats the
        // query and rewrites no_count.
        day_mean.setText(getMeaning(getDayEntry(daycount)));

        roundCounter = findViewById(R.id.count_counter_id);
        // Starts the label at zero rounds out of the required count; enumtommnum converts only
        // single-digit counts, so "12" would show as empty.
        roundCounter.setText("\u1040/" + enumtommnum(no_count) + " \u1015\u1010\u1039");
        // Integer.parseInt throws NumberFormatException when no_count is null or is not a whole
        // number.
        req_round = Integer.parseInt(no_count);

        roundBut = findViewById(R.id.count_but);

        progressBar_count = findViewById(R.id.circular_progressbar1);
        progressBar_count.setProgress(0);   // Main Progress
        // The maximum matches the 108-tick round, so one full round fills the ring.
        progressBar_count.setMax(108); // Maximum Progress

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grow);
        // A 50 ms grow animation that the click handler replays at the end of every tap.
        animation.setDuration(50);
        roundBut.setAnimation(animation);

        tickCount = 1;

        roundBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are reread from preferences on each tap, so a change applies without
                // restarting; a missing key counts as off.
                if (get_setting_boolean("vibration")) {
                    vibrator.vibrate(20);
                }
                if (get_setting_boolean("sound")) {
                    beep();
                }
                // Shows this tap's number with every digit converted, e.g. tick 108 becomes three
                // converted digits.
                roundBut.setText(TxC.getText(engtommnumconvert(String.valueOf(tickCount))));
                progressBar_count.setProgress(tickCount);
                // Trace: the 108th tap shows 108 and sets progress to 108, then tickCount becomes
                // 109 and wraps below; the ring stays full until the next tap sets it to 1.
                tickCount++;

                // one full round is 108 ticks
                if (tickCount > 108) {
                    tickCount = 1;
                    vibrator.vibrate(500);
                    current_counter++;
                    increment_round(current_counter);
                    // current_counter only grows, so this equality holds on at most one tap.
                    if (current_counter == req_round) {
                        completeCounting();
                    }
                }
                v.startAnimation(animation);
            }
        });
    }

    SoundPool soundPool;
    int soundId;
    boolean mediaPrepared, mediaCompleted;
    MediaPlayer mediaPlayer;

    /**
     * The pool allows up to five streams at once; load returns the id that beep plays, and
     * onDestroy releases the pool.
     */
    private void createSoundPool() {
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, R.raw.tick_song, 1);
    }

    /**
     * Returns the contents of the last matching row for the day and stores that row's count in
     * no_count. With no rows it returns "" and leaves no_count unchanged.
     */
    public String getDayEntry(int day) {
        String contents = "";
        DatabaseOpenHelper db_all = new DatabaseOpenHelper(getApplicationContext(), "database.db");
        Cursor c1 = db_all.getdayContents(day);
        if (c1.moveToFirst()) {
            do {
                contents = c1.getString(c1.getColumnIndex("contents"));
                no_count = c1.getString(c1.getColumnIndex("count"));
            }
            while (c1.moveToNext());
        }
        c1.close();
        db_all.close();
        return contents;
    }

    /**
     * Looks up the meaning for a day's contents string; as in getDayEntry the last matching row
     * wins, and no row gives "".
     */
    public String getMeaning(String input) {
        String means = "";
        DatabaseOpenHelper db_all = new DatabaseOpenHelper(getApplicationContext(), "database.db");
        Cursor c2 = db_all.getMeaning(input);
        if (c2.moveToFirst()) {
            do {
                means = c2.getString(c2.getColumnIndex("meaning"));
            }
            while (c2.moveToNext());
        }
        c2.close();
        db_all.close();
        return means;
    }

    /**
     * Maps a one-character digit string "0" to "9" to the character in its case. Any other input,
     * including a multi-digit string such as "10", gives "", and a null input throws
     * NullPointerException from the string switch.
     */
    public String enumtommnum(String input) {
        String output = "";
        switch (input) {
            case "1":
                output = "၁";
                break;
            case "2":
                output = "၂";
                break;
            case "3":
                output = "၃";
                break;
            case "4":
                output = "၄";
                break;
            case "5":
                output = "၅";
                break;
            case "6":
                output = "၆";
                break;
            case "7":
                output = "၇";
                break;
            case "8":
                output = "၈";
                break;
            case "9":
                output = "၉";
                break;
            case "0":
                output = "၀";
                break;
        }
        return output;
    }

    /**
     * Rewrites the label as completed/required; val goes through enumtommnum directly, so it
     * converts only while val is a single digit.
     */
    public void increment_round(int val) {
        String round_text = enumtommnum(String.valueOf(val));
        roundCounter.setText(round_text + "/" + enumtommnum(no_count) + " \u1015\u1010\u1039");

    }

    /**
     * Opens countbeed without finishing this activity, unlike the dialog and completion paths.
     */
    public void return_back() {
        Intent back_dia = new Intent(counting.this, countbeed.class);
        startActivity(back_dia);
    }

    public void back_key_dialog() {
        String title = TxC.getText("\u101e\u1004\u1039 \u101a\u1001\u102f \u1015\u102f\u1010\u102e\u1038\u1005\u102d\u1015\u1039\u103b\u1001\u1004\u1039\u1038\u1000\u102d\u102f \u101b\u1015\u1039\u1010\u1014\u1039\u1094\u101c\u102d\u102f\u1010\u102c\u1019\u103d\u1014\u1039\u1015\u102b\u101e\u101c\u102c\u1038?");
        // The positive button opens countbeed and finishes this screen; the negative button only
        // dismisses, so counting goes on.
        new AlertDialog.Builder(counting.this).setMessage(title).setCancelable(true)
                .setPositiveButton(TxC.getText("\u101f\u102f\u1010\u1039\u1015\u102b\u1010\u101a\u1039"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(counting.this, countbeed.class);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(TxC.getText("\u1019\u101f\u102f\u1010\u1039\u1015\u102b"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pool created in onCreate; beep must not run after this.
        soundPool.release();
    }

    public void beep() {
        // Plays at full volume on both channels, priority 0, no loop, normal rate.
        soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);

    }

    public boolean get_setting_boolean(String value) {
        // Reloads the field from the same "pname" file on each call before reading the flag.
        sharedPreferences = getSharedPreferences(prefname, 0);
        return sharedPreferences.getBoolean(value, false);
    }

    /**
     * Passes each character through enumtommnum and joins the results; "108" becomes three
     * converted digits, while non-digits such as "/" become "" and drop out.
     */
    public String engtommnumconvert(String input) {
        char value;
        String op = "";
        int inputlength = input.length();
        for (int x = 0; x < inputlength; x++) {
            value = input.charAt(x);
            String nu_value = enumtommnum(String.valueOf(value));
            op += nu_value;
        }
        return op;
    }

    private void completeCounting() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Formats the time captured in onCreate as dd/MM/yyyy, the same pattern get_duration
        // parses.
        String formattedcalendar = sdf.format(new Date(startTimeCalendar.getTimeInMillis()));

        editor.putString("today", formattedcalendar);
        editor.putBoolean("today_status", true);
        // commit writes synchronously before the CoreUtil check below runs.
        editor.commit();

        CoreUtil coreUtil = new CoreUtil(this);
        // The notification with id Constants.COUNTING_NOTI is cancelled only when CoreUtil reports
        // today as finished.
        if (coreUtil.isTodayCountingFinished()) {
            NotiUtils notiUtils = new NotiUtils();
            notiUtils.cancelIssuedNoti(this, Constants.COUNTING_NOTI);
        }
        Log.i("Calendar", startTimeCalendar.toString());


        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels notification id 9 on every completion.
        mNotificationManager.cancel(9);
        String message = TxC.getText("\u101e\u1004\u1039 \u101a\u1031\u1014\u1094\u1021\u1010\u103c\u1000\u1039 \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1015\u102f\u1010\u102e\u1038\u1005\u102d\u1015\u1039\u103b\u1015\u102e\u1038\u101e\u103c\u102c\u1038\u1015\u102b\u103b\u1015\u102e");
        // finishPressed is true after the user has confirmed through the finish button, so no
        // second dialog is shown. Tap-driven completion shows a dialog that the later
        // setCancelable(false) makes non-dismissable.
        if (!finishPressed) {
            new AlertDialog.Builder(counting.this).setMessage(message).setCancelable(true)
                    .setPositiveButton(TxC.getText("\u1021\u102d\u102f\u1031\u1000"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Day 81 goes on to the success dialog; any other day returns to
                            // countbeed.
                            if (daycount == 81) {
                                showSuccess();

                            } else {
                                Intent intent = new Intent(counting.this, countbeed.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                    }).setCancelable(false).show();
        } else {
            // The same branch without a dialog.
            if (daycount == 81) {
                showSuccess();
            } else {
                Intent intent = new Intent(counting.this, countbeed.class);
                finish();
                startActivity(intent);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.counting_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * No item is handled here; every selection goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls setFinish on SettingFinish first, then shows a custom dialog that cannot be cancelled,
     * so the commit button is its only exit.
     */
    private void showSuccess() {
        SettingFinish s = new SettingFinish(this);
        s.setFinish();
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);

        TextView titleView = dialog.findViewById(R.id.dialog_title);
        TextView message = dialog.findViewById(R.id.dialog_message);
        commit_button = dialog.findViewById(R.id.dialog_commit_button);

        titleView.setText(TxC.getText("\u1002\u102f\u100f\u1039\u101a\u1030\u1015\u102b\u1010\u101a\u1039!"));
        message.setText(TxC.getText("\u101e\u1004\u1039 \u1000\u102d\u102f\u1038\u1014\u1040\u1004\u1039\u1038 \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u101e\u103c\u102c\u1038\u1015\u102b\u103b\u1015\u102e\u104b"));
        commit_button.setText(TxC.getText("\u1031\u1000\u102c\u1004\u1039\u1038\u103b\u1015\u102e"));

        dialog.show();
        commit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The record is stored after the dialog is dismissed and before this screen
                // finishes and countbeed opens.
                complete_whole();
                Intent intent = new Intent(counting.this, countbeed.class);
                finish();
                startActivity(intent);
            }
        });
    }

    /**
     * Only calls putSuccessRecord.
     */
    private void complete_whole() {
        putSuccessRecord();

    }

    /**
     * finishPressed was set before this dialog opens and stays true even if the user declines. Any
     * later tap-driven completion then also skips its dialog.
     */
    public void confirm_finish() {
        String title = TxC.getText("\u101e\u1004\u1039 \u101a\u1031\u1014\u1094\u1021\u1010\u103c\u1000\u1039\u1015\u102f\u1010\u102e\u1038\u1005\u102d\u1015\u1039\u103b\u1015\u102e\u1038\u101e\u103c\u102c\u1038\u1010\u102c \u1019\u103d\u1014\u1039\u1015\u102b\u101e\u101c\u102c\u1038?");
        new AlertDialog.Builder(counting.this).setMessage(title).setCancelable(true)
                .setPositiveButton(TxC.getText("\u101f\u102f\u1010\u1039\u1015\u102b\u1010\u101a\u1039"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        completeCounting();
                    }
                }).setNegativeButton(TxC.getText("\u1019\u101f\u102f\u1010\u1039\u1015\u102b"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Inserts one row that pairs the run's start date, daycount - 1 days before today, with
     * today's date, both as dd-MM-yyyy with converted digits.
     */
    public void putSuccessRecord() {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(this, "database.db");
        helper.insertSuccessData(sdate(daycount), edate());
        helper.close();
    }

    /**
     * Returns the date position - 1 days before today as dd-MM-yyyy with converted digits. position
     * 1 gives today.
     */
    public String sdate(int position) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM");
        SimpleDateFormat sday1 = new SimpleDateFormat("dd");
        SimpleDateFormat syear = new SimpleDateFormat("yyyy");
        Calendar rightNow = Calendar.getInstance();
        // go back to the first day of the run
        rightNow.add(Calendar.DATE, ((position - 1) * -1));
        Date selected_Date = new Date(rightNow.getTimeInMillis());
        String smonth = sdf.format(selected_Date);
        String sday = sday1.format(selected_Date);
        String syr = syear.format(selected_Date);
        // Day, month and year are formatted separately and joined with "-"; e.g. position 81 gives
        // the date 80 days back.
        return engtommnumconvert(sday) + "-" + engtommnumconvert(smonth) + "-" + (engtommnumconvert(syr));
    }

    /**
     * Today's date in the same converted dd-MM-yyyy form that sdate(1) gives.
     */
    private String edate() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM");
        SimpleDateFormat sday1 = new SimpleDateFormat("dd");
        SimpleDateFormat syear = new SimpleDateFormat("yyyy");
        Calendar rightNow1 = Calendar.getInstance();

        Date selected_Date1 = new Date(rightNow1.getTimeInMillis());
        String emonth = sdf.format(selected_Date1);
        String eday = sday1.format(selected_Date1);
        String eyr = syear.format(selected_Date1);
        return engtommnumconvert(eday) + "-" + engtommnumconvert(emonth) + "-" + (engtommnumconvert(eyr));
    }

    /**
     * Day number since the stored "Start Date" (dd/MM/yyyy), with the start day counted as 1.
     */
    public int get_duration() {
        int a = 0;
        String start_date = sharedPreferences.getString("Start Date", "");
        SimpleDateFormat month_date = new SimpleDateFormat("dd/MM/yyyy");
        Calendar rightNow = Calendar.getInstance();
        Date Today = new Date(rightNow.getTimeInMillis());
        try {
            Date StartDate = month_date.parse(start_date);
            // Integer division by 86,400,000 ms drops any partial day; a start two days back at
            // midnight, read mid-afternoon, gives 2 + 1 = 3.
            a = ((int) ((Today.getTime() - StartDate.getTime())
                    / (1000 * 60 * 60 * 24)) + 1);
        } catch (Exception exc) {

        }
        // A missing or unparsable date leaves a at 0, because the exception is caught and ignored.
        return a;
    }

}
