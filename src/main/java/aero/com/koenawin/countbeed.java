/*
 * Displays progress through an 81-day run made of nine 9-day stages, measured from a start date
 * kept in the "pname" shared preferences. onCreate turns that date into a 1-based day count and
 * fills the start and end dates, today's and tomorrow's database contents, and a flag alert. It
 * then uses the result code of finishornot to choose what to show. Codes 1 to 3 animate the bars
 * and counters to the full count or to one day less. Codes 4 to 6 show a dialog that cannot be
 * dismissed and leads to the configure screen. The options menu opens other screens or a two-step
 * reset that clears the stored keys, and onResume offers a restart once the finish flag is set.
 */
package aero.com.koenawin;

import aero.com.koenawin.Miscellaneous.SettingFinish;
import aero.com.koenawin.Predefined.Constants;
import aero.com.koenawin.utils.CoreUtil;
import aero.com.koenawin.utils.DatabaseUtil;
import aero.com.koenawin.utils.DialogUtil;
import aero.com.koenawin.utils.MiscUtil;
import aero.com.koenawin.utils.NotiUtils;
import aero.com.koenawin.utils.TextConverter;
import aero.com.koenawin.utils.TxC;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.myanmartools.TransliterateZ2U;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class countbeed extends AppCompatActivity{
    /**
     * Name of the private shared-preferences file that holds every key read here ("Start Date",
     * "today", "today_status" and others).
     */
    public static final String prefname = "pname";
    CalendarView calendarView;
    TextView per_prog_text_var;
    TextView stage_text_prog;
    TextView s_label, e_label;
    TextView stage_protxt_var;
    TextView stage_perprog_tv;
    TextView vage_textView;
    Toolbar toolbar;
    Typeface mmfont;
    TextView status, ovrprogtext_var, progresstext;
    Button continue_button;
    ProgressBar circularpbar;
    ProgressBar hbar;
    TextView sdate_tv_var, edate_tv_var;
    TextView tmw_tv, today_tv;
    TextView today_value_tv, tmw_value_tv;

    SharedPreferences setting;
    SharedPreferences.Editor editor;

    SimpleDateFormat simpleDateFormat;
    /**
     * One-based day of the 81-day run from get_duration; 0 when no start date parses.
     */
    int daycount;
    /**
     * Day within the current 9-day stage, 1 to 9, derived from daycount by stageday.
     */
    int stageprogress;
    String stagename;
    TextConverter textConverter;
    TransliterateZ2U z2U;
    DatabaseUtil databaseUtil;

    Animation slidedown;
    Animation slideup;

    CoreUtil coreUtil;

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

         // Built before super.onCreate and read later in the branch chain through getFinish, which
         // suppresses the code 2 to 6 branches once the run is marked finished.
         SettingFinish settingFinish = new SettingFinish(countbeed.this);
        super.onCreate(savedInstanceState);
        // The editor is kept as a field so resetCode can write several keys and commit them
        // together.
        setting = getSharedPreferences(prefname, Context.MODE_PRIVATE);
        editor = setting.edit();
        textConverter = new TextConverter(countbeed.this);

        z2U = new TransliterateZ2U("Zawgyi to Unicode");
        z2U.convert("\u1019\u1039\u1038");
        setContentView(R.layout.activity_countbeed);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Ad loading starts right after initialize is requested; the completion listener does
        // nothing.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        coreUtil = new CoreUtil(countbeed.this);

        // Called on every launch of this screen, before the old-version dialog and the
        // unfinished-counting notification.
        coreUtil.setVagetarianAlertCheckAlarm();
        // The custom dialog appears on each creation until some other code stores "isOldVersion"
        // as true.
        if(!setting.getBoolean("isOldVersion", false)) {
            DialogUtil.makeCustomDialog(countbeed.this);
        }

        databaseUtil = new DatabaseUtil(countbeed.this);
        coreUtil.issueUnfinishedCountingAlertNoti();
        //set Animation

        slidedown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        //get day count from the stored start date

        daycount = get_duration();

        toolbar = findViewById(R.id.toolbar_id);
       TextView toolbar_tv =  findViewById(R.id.toolbar_title);
       TextView finish_button = findViewById(R.id.finish);

        // Fixed toolbar title; the default action-bar title is hidden below so only this text
        // shows.
        toolbar_tv.setText("\u1000\u102d\u102f\u1038\u1014\u1040\u1004\u1039\u1038");
        // Clears the text of the finish view, so it shows nothing on this screen.
        finish_button.setText("");

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setOverflowIcon(getResources().getDrawable(R.mipmap.menu_button));
        //layout variable nitialize
        per_prog_text_var = findViewById(R.id.overall_progpercent_text_id);
        stage_text_prog = findViewById(R.id.stage_progress_text);
        ovrprogtext_var = findViewById(R.id.over_pro_tv);
        circularpbar = (ProgressBar)findViewById(R.id.circular_progressbar);
        hbar = (ProgressBar)findViewById(R.id.hprogressBar);
        stage_protxt_var = findViewById(R.id.stage_prog_id);
        stage_perprog_tv = findViewById(R.id.stage_per_prog_id);
        sdate_tv_var = findViewById(R.id.s_date_tv);
        // Start-date label for day count n is today minus n-1 days, for example day 5 gives four
        // days ago.
        sdate_tv_var.setText(textConverter.getTText(sdate(get_duration())));

        edate_tv_var =findViewById(R.id.end_date);
        // End-date label is the start date plus 80 days, the 81st day of the run.
        edate_tv_var.setText(textConverter.getTText(edate(get_duration())));
        s_label = findViewById(R.id.sdate_label_id);
        e_label = findViewById(R.id.end_date_label_id);


        today_tv = findViewById(R.id.today_tv);
        tmw_tv = findViewById(R.id.tmw_tv);

        today_value_tv = findViewById(R.id.tody_cont_textView);
        tmw_value_tv = findViewById(R.id.tmw_cont_textView);
        // Today's and tomorrow's rows are looked up by day number, so tomorrow is simply
        // daycount+1.
        today_value_tv.setText(today_contents(daycount));
        tmw_value_tv.setText(today_contents(daycount+1));

        vage_textView = findViewById(R.id.vageAlert);
        // Shows or hides the alert line based on today's and tomorrow's database flag.
        vage(daycount);

        continue_button = findViewById(R.id.button);
        continue_button.setText(TxC.getText("ပုတီးစိပ္ရန္"));

        status = findViewById(R.id.status_message);

        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen finishes before starting the counting screen, so Back from there
                // does not return here.
                Intent i = new Intent(countbeed.this, counting.class);
                countbeed.this.finish();
                startActivity(i);
            }
        });

        stageprogress = stageday(daycount);
        // stageday returns 0 only for day count 0; this maps that case to 9 so the stage bar is
        // full rather than empty.
        if (stageprogress==0) stageprogress = 9;
        stagename = setting.getString("stage_ptext","");
        // Stage label from getOngoingState followed by a fixed suffix.
        stage_protxt_var.setText(getOngoingState(daycount) + " \u103b\u1015\u102e\u1038\u1031\u103b\u1019\u103d\u102c\u1000\u1039\u1019\u1088");

        // Both bars share the 81-unit scale: the circular bar moves one unit per day, the
        // horizontal bar nine units per stage day.
        hbar.setMax(81);
        circularpbar.setMax(81);
        progresstext = findViewById(R.id.progress_text);

        // finishornot rereads the preferences and the clock on each call in this chain, so every
        // else-if recomputes the code.
        if(finishornot()==1){
            status.setVisibility(View.GONE);
            // Code 1 means today's counting is done, so the full day count is shown and the
            // continue button is hidden.
            over_all_stage_pro_anim(daycount);
            stage_perpro_anim(stageprogress);
            textAnimator(daycount);
            StagetextAnimation(stageprogress);
            hbar_anim(stageprogress);
            circular_pbar_anim(daycount);
            continue_button.setVisibility(View.GONE);

        }else if (finishornot()==2 && (!settingFinish.getFinish())) {
            // Today is not finished, so every display uses one day less than daycount and the
            // status and continue button are shown.
            over_all_stage_pro_anim(daycount-1);
            stage_perpro_anim(stageprogress-1);
            textAnimator(daycount-1);
            StagetextAnimation(stageprogress-1);
            hbar_anim(stageprogress-1);
            circular_pbar_anim(daycount-1);
            status.setVisibility(View.VISIBLE);
            continue_button.setVisibility(View.VISIBLE);
            status.startAnimation(slideup);
        }else if(finishornot()==3 && (!settingFinish.getFinish())){

            // Code 3 takes the same one-day-less path as code 2, with the status made visible
            // before the animations start.
            status.setVisibility(View.VISIBLE);

            over_all_stage_pro_anim(daycount-1);
            stage_perpro_anim(stageprogress-1);
            textAnimator(daycount-1);
            StagetextAnimation(stageprogress-1);
            hbar_anim(stageprogress-1);
            circular_pbar_anim(daycount-1);
            status.setVisibility(View.VISIBLE);
            status.startAnimation(slideup);
            continue_button.setVisibility(View.VISIBLE);

        }else if(finishornot()==4 && (!settingFinish.getFinish()) && coreUtil.isKoeNaWinStarted()){
            // Codes 4 to 6 apply only when the run has started and is not marked finished; each
            // shows a message with a single button.
            String message= TxC.getText("\u101e\u1004\u1039 \u1019\u1031\u1014\u1094\u1000 \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1015\u102f\u1010\u102e\u1038\u1019\u1005\u102d\u1015\u1039\u103b\u1016\u1005\u1039\u1015\u102b\u104b \u1021\u1000\u101a\u1039\u104d \u1005\u102d\u1015\u1039\u103b\u1016\u1005\u1039\u1001\u1032\u1037\u101c\u103d\u103a\u1004\u1039 \u101c\u1000\u1039\u101b\u103d\u102d\u1031\u101b\u102c\u1000\u1039\u1031\u1014\u1031\u101e\u102c \u1021\u1006\u1004\u1039\u1037\u1021\u102c\u1038\u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u101b\u1014\u1039");
            // The later setCancelable(false) overrides the earlier true, so Back cannot dismiss
            // this dialog and the only way out is the button.
            new AlertDialog.Builder(countbeed.this)
                    .setMessage(message)

                    .setCancelable(true)

                    .setPositiveButton(TxC.getText("\u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1019\u100a\u1039"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton){
                            // Finishes this screen and opens configure, so the run must be set up
                            // again from there.
                            countbeed.this.finish();
                            Intent i = new Intent(countbeed.this,configure.class);

                            startActivity(i);
                        }
                    }).setCancelable(false).show();
        }else if(finishornot()==5 && (!settingFinish.getFinish()) && coreUtil.isKoeNaWinStarted()){
            // Same dialog as code 4 with a different message, used when the stored date is exactly
            // two days back.
            String message= TxC.getText("\u101e\u1004\u1039 \u1042\u101b\u1000\u1039\u1010\u102d\u1010\u102d \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1015\u102f\u1010\u102e\u1038\u1019\u1005\u102d\u1015\u1039\u103b\u1016\u1005\u1039\u1015\u102b\u104b \u1021\u1000\u101a\u1039\u104d \u1005\u102d\u1015\u1039\u103b\u1016\u1005\u1039\u1001\u1032\u1037\u101c\u103d\u103a\u1004\u1039 \u101c\u1000\u1039\u101b\u103d\u102d\u1031\u101b\u102c\u1000\u1039\u1031\u1014\u1031\u101e\u102c \u1021\u1006\u1004\u1039\u1037\u1021\u102c\u1038\u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u101b\u1014\u1039");
            new AlertDialog.Builder(countbeed.this)
                    .setMessage(message)
                    .setCancelable(true)

                    .setPositiveButton(TxC.getText("\u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1019\u100a\u1039"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton){
                            countbeed.this.finish();
                            Intent i = new Intent(countbeed.this,configure.class);

                            startActivity(i);
                        }
                    }).setCancelable(false).show();
        }else if(finishornot()==6&&(!settingFinish.getFinish()) && coreUtil.isKoeNaWinStarted()) {
            // The gap below counts the calendar days between the two dates; see date_to_day.
            String start_date_str = getDatefromSetting();
            String today_date_str = getDate();

            int start_day = date_to_day(convert_string_date(start_date_str));
            int today_day = date_to_day(convert_string_date(today_date_str));

            // Gap in whole calendar days; finishornot returns 6 only when this is greater than 2.
            int day = today_day - start_day;

            // The day gap is turned into Myanmar digits and embedded in the message before
            // TxC.getText processes the whole string.
            String message= TxC.getText("\u101e\u1004\u1039 "+engtommnumconvert(String.valueOf(day))+"\u101b\u1000\u1039\u1010\u102d\u1010\u102d \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1015\u102f\u1010\u102e\u1038\u1019\u1005\u102d\u1015\u1039\u103b\u1016\u1005\u1039\u1015\u102b\u104b \u1021\u1000\u101a\u1039\u104d \u1005\u102d\u1015\u1039\u103b\u1016\u1005\u1039\u1001\u1032\u1037\u101c\u103d\u103a\u1004\u1039 \u101c\u1000\u1039\u101b\u103d\u102d\u1031\u101b\u102c\u1000\u1039\u1031\u1014\u1031\u101e\u102c \u1021\u1006\u1004\u1039\u1037\u1021\u102c\u1038\u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u101b\u1014\u1039");
            new AlertDialog.Builder(countbeed.this)
                    .setMessage(message)

                    .setCancelable(true)

                    .setPositiveButton(TxC.getText("\u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1019\u100a\u1039"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton){
                            countbeed.this.finish();
                            Intent i = new Intent(countbeed.this,configure.class);

                            startActivity(i);
                        }
                    }).setCancelable(false).show();
        }

    }

    @Override
    protected void onResume(){
        // Checked on each resume, including the first after onCreate, so a finished run prompts
        // for a restart every time this screen returns to the front.
        super.onResume();

        SettingFinish settingFinish = new SettingFinish(countbeed.this);

        if (settingFinish.getFinish()) {
            restartAfterComplete();
        }
    }

    //animation begin
    int animdur = 500;
    /**
     * Stage bar value is 9 per stage day on the 81 scale; stage day 4 sets progress 36, which is
     * 4/9 of the bar.
     */
    private void hbar_anim(int p){
        // Each animation starts from 0, so the bar refills from empty each time this runs.
        ObjectAnimator animation = ObjectAnimator.ofInt(hbar,"progress",0,9 * (p));
        animation.setDuration(animdur);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.start();
    }
    private void circular_pbar_anim(int p){
        // Animates straight to the day count; day 27 fills 27/81 of the circle.
        ObjectAnimator animation = ObjectAnimator.ofInt(circularpbar,"progress",0,p);
        animation.setDuration(animdur);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.start();
    }
    private void textAnimator(int p){
        // Counts from 0 to p over animdur, rewriting the text on every frame with Myanmar digits
        // and a fixed total label.
        ValueAnimator animator = ValueAnimator.ofInt(0,p);
        animator.setDuration(animdur);
        animator.addUpdateListener((ValueAnimator animation) -> {
            String str = animation.getAnimatedValue().toString();
            str = engtommnumconvert(str);
            progresstext.setText(str+"/"+"၈၁ ရက္");
        });
        animator.start();
    }
    private void StagetextAnimation(int sp){
        // Same counting effect for the stage day, passed through textConverter before display.
        ValueAnimator animator = ValueAnimator.ofInt(0,sp);
        animator.setDuration(animdur);
        animator.addUpdateListener((ValueAnimator animation) -> {
            String str = animation.getAnimatedValue().toString();
            str = engtommnumconvert(str);
            stage_text_prog.setText(textConverter.getTText(str+"/"+"၉ရက္"));

        });
        animator.start();
    }
    private void over_all_stage_pro_anim(int p){
        // The product is divided as integers, so for p = 40 the value is 4000/81 = 49 and no
        // rounding up takes place.
        ValueAnimator animator = ValueAnimator.ofInt(0,(int)Math.ceil((p*100)/81));
        animator.setDuration(animdur);
        animator.addUpdateListener((ValueAnimator animation) -> {
            String str = animation.getAnimatedValue().toString();
            str = engtommnumconvert(str);
            per_prog_text_var.setText(str+"%");
        });
        animator.start();
    }
    private void stage_perpro_anim(int p){
        // Percent of the current stage from its day p, as the stage text shows it. For example,
        // stage day 4 gives 400/9 = 44.
        ValueAnimator animator = ValueAnimator.ofInt(0,(int)Math.ceil((p*100)/9));
        animator.setDuration(animdur);
        animator.addUpdateListener((ValueAnimator animation) -> {
            String str = animation.getAnimatedValue().toString();
            str = engtommnumconvert(str);
            stage_perprog_tv.setText(textConverter.getTText(str+"%"));
        });
        animator.start();
    }

    /**
     * Maps a run day to its day within a 9-day stage: 10 gives 1, 17 gives 8, and a multiple of 9
     * such as 18 gives 9 rather than 0.
     */
    private int stageday(int p){
        if(p==0)
            return 0;
        else {
            int temp = (p%9);
            return temp==0?9:temp;
        }
    }

    /**
     * Converts a single ASCII digit to its Myanmar digit; any other text, including
     * multi-character input, gives an empty string.
     */
    public String enumtommnum(String engnum){
        switch (engnum){
            case "1":
                return "၁";
            case "2":
                return "၂";
            case "3":
                return "၃";
            case "4":
                return "၄";
            case "5":
                return "၅";
            case "6":
                return "၆";
            case "7":
                return "၇";
            case "8":
                return "၈";
            case "9":
                return "၉";
            case "0":
                return "၀";
            default:return "";
        }
    }
    /**
     * Converts character by character, so "207" becomes three Myanmar digits and any non-digit
     * such as '-' or '.' is dropped; empty input returns "".
     */
    public String engtommnumconvert(String engnum){
        String temp = "";
       int length = engnum.length();
       for(int i = 0; i<length;i++){
           temp += enumtommnum(String.valueOf(engnum.charAt(i)));
       }
        return temp;
    }

    /**
     * Thin wrapper that only converts digits.
     */
    public String overall_progress(String prog){
        return engtommnumconvert(prog);
    }

    //returns start date message
    public String sdate(int count){
        // The weekday name is English whatever the default locale, as dayConvert expects.
        simpleDateFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        // These three formatters use the default locale, so their digit output depends on it
        // before engtommnumconvert reads it.
        SimpleDateFormat monthformat = new SimpleDateFormat("MM");
        SimpleDateFormat dayformat = new SimpleDateFormat("dd");
        SimpleDateFormat yearformat = new SimpleDateFormat("yyyy");
        Calendar c = Calendar.getInstance();
        // Moves back count-1 days from now: count 1 stays on today, count 5 goes back 4 days;
        // Calendar rolls over month and year ends.
        int noOfDays = (count-1)*-1;
        c.add(Calendar.DAY_OF_MONTH,noOfDays);
        Date date = new Date(c.getTimeInMillis());

        String date_text_first = simpleDateFormat.format(date);
        String day = dayConvert(date_text_first);
        // The text reads (weekday) dd-MM-yyyy.
        String monthday = dayformat.format(date);
        String month = monthformat.format(date);
        String yr = yearformat.format(date);
        return "("+day+"\u1031\u1014\u1094"+")" +" "+engtommnumconvert(monthday)+"-"+ engtommnumconvert(month) + "-" +engtommnumconvert(yr);

    }

    //returns end date message
    public String edate(int count){
        // Same as sdate but moves a further 80 days forward, so count 5 gives today plus 76 days.
        simpleDateFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat monthformat = new SimpleDateFormat("MM");
        SimpleDateFormat dayformat = new SimpleDateFormat("dd");
        SimpleDateFormat yearformat = new SimpleDateFormat("yyyy");
        Calendar c = Calendar.getInstance();
       int noOfDays = (count-1)*-1;
        c.add(Calendar.DAY_OF_MONTH,noOfDays);
        c.add(Calendar.DAY_OF_MONTH,80);
        Date date = new Date(c.getTimeInMillis());

        String date_text_first = simpleDateFormat.format(date);
        String day = dayConvert(date_text_first);
        String monthday = dayformat.format(date);
        String month = monthformat.format(date);
        String yr = yearformat.format(date);
        return "("+day+"\u1031\u1014\u1094"+")" +" "+engtommnumconvert(monthday)+"-"+ engtommnumconvert(month) + "-" +engtommnumconvert(yr);
    }

    /**
     * Maps the English three-letter weekday from the "EEE" format to a fixed label; any other
     * input gives "".
     */
    public String dayConvert(String wkday){
        switch (wkday){
            case "Mon":
                return "\u1010\u1014\u101c\u1064\u102c";
            case "Tue":
                return "\u1021\u1002\u1064\u102b";
            case "Wed":
                return "\u1017\u102f\u1012\u1076\u101f\u1030\u1038";
            case "Thu":
                return "\u107e\u1000\u102c\u101e\u1015\u1031\u1010\u1038";
            case "Fri":
                return "\u1031\u101e\u102c\u107e\u1000\u102c";
            case "Sat":
                return "\u1005\u1031\u1014";
            case "Sun":
                return "\u1010\u1014\u1002\u1064\u1031\u108f\u103c";
            default:
                return "";
        }
    }

    /**
     * Opens the bundled "database.db" through DatabaseOpenHelper and reads the rows for one day
     * number.
     */
    public String today_contents(int day){
        String content;
        DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(getApplicationContext(),
                "database.db");
        Cursor cursor = databaseOpenHelper.getdayContents(day);
        // An empty cursor yields "", so a day outside the table's range shows nothing.
        if(cursor.moveToFirst()){
            do {
                String contents,count;
                  contents = cursor.getString(cursor.getColumnIndex("contents"));
                  count = cursor.getString(cursor.getColumnIndex("count"));

                  // only the last row is kept
                  content = contents+" ("+engtommnumconvert(count)+") ပတ္";

            }while (cursor.moveToNext());
        }else {
            content = "";
        }
        // Cursor and helper are both closed before returning, since a new helper is opened on each
        // call.
        cursor.close();
        databaseOpenHelper.close();

        return content;

    }

    /**
     * Looks up the flag for the current day count first and only checks the next day if today's is
     * not set.
     */
    public void vage(int day){
        String vage_get = databaseUtil.vage_contents(daycount);
        // Only the exact string "TRUE" counts as set; anything else falls through to the next
        // check.
        if (vage_get.equals("TRUE")){

            vage_textView.setText(textConverter.getTText("\u101a\u1031\u1014\u1094 \u101e\u1010\u1039\u101e\u1010\u1039\u101c\u103c\u1010\u1039\u1005\u102c\u1038\u101b\u1019\u100a\u1039\u104b"));
            // Today's flag gets its own message and the slide-down animation.
            vage_textView.startAnimation(slidedown);
        }else {
            vage_get = databaseUtil.vage_contents(daycount+1);
            if(vage_get.equals("TRUE")) {
                // Tomorrow's flag uses a different message with the same animation.
                vage_textView.setText(textConverter.getTText("\u1019\u1014\u1000\u1039\u103b\u1016\u1014\u1039 \u101e\u1010\u1039\u101e\u1010\u1039\u101c\u103c\u1010\u1039\u1005\u102c\u1038\u101b\u1019\u100a\u1039\u104b"));
                vage_textView.startAnimation(slidedown);
            }else {
                vage_textView.setText(textConverter.getTText("") );
                    // With neither flag set, the view is removed from the layout instead of being
                    // left empty.
                    vage_textView.setVisibility(View.GONE);

            }
        }

    }


    /**
     * Result codes: 1 = stored date is today and finished; 2 = today, not finished; 3 = yesterday,
     * finished; 4 = yesterday, not finished; 5 = two days ago; 6 = a larger gap; 0 = none of
     * these, an empty stored date included.
     */
    private int finishornot(){

       // The stored "today" value and the helper dates all use dd/MM/yyyy, so the checks below are
       // plain string equality.
       boolean status_today;


        //check if the stored date is today
        if (getDate().equals(getDatefromSetting())){
            // check status today
            status_today = setting.getBoolean("today_status",false);
            if(status_today){
                //Today finished
                return 1;
            }
            if (!status_today)
                return 2;
        }
        else if(getDatefromSetting().equals(getPreviousDate())){
            status_today = setting.getBoolean("today_status", false);
            if(status_today){
                return 3;
            }
            if(!status_today){
                return 4;
            }
        }

        else if(getDatefromSetting().equals(getPreviousminusDate())){

            return 5;

        }
        // An empty stored date, as after a reset, is no day to measure a gap from.
        else if(!getDatefromSetting().isEmpty()){
            String start_date_str = getDatefromSetting();
            String today_date_str = getDate();

            // Both strings are parsed with the same pattern and turned into local day numbers
            // before subtracting.
            int start_day = date_to_day(convert_string_date(start_date_str));
            int today_day = date_to_day(convert_string_date(today_date_str));

            // Whole calendar days are subtracted, also across a month end: from the 30th of a
            // 31-day month to the 3rd gives 4.
            int day = today_day-start_day;
            // A gap of 1 or 2 is handled above, and 0 or a future stored date falls through to 0.
            if(day>2)
                return 6;
        }
        return 0;

    }

    /**
     * Current date in the default time zone, in the same dd/MM/yyyy form stored under "today".
     */
    public String getDate() {
        Date date = new Date();
        SimpleDateFormat Ndate = new SimpleDateFormat("dd/MM/yyyy");
        return Ndate.format(date);
    }

    /**
     * Returns "" when the key is missing, as after resetCode, which makes finishornot return 0.
     */
    public String getDatefromSetting(){
        return setting.getString("today","");
    }


    /**
     * Calendar.add rolls back across month and year ends, so the first day of a month gives the
     * last day of the one before.
     */
    public String getPreviousDate (){
         Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH,-1);
        Date date = new Date(c.getTimeInMillis());
        SimpleDateFormat ndate = new SimpleDateFormat("dd/MM/yyyy");
         return ndate.format(date);
    }
    /**
     * Same as getPreviousDate, two days back.
     */
    public String getPreviousminusDate (){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH,-2);
        Date date = new Date(c.getTimeInMillis());
        SimpleDateFormat ndate = new SimpleDateFormat("dd/MM/yyyy");
        return ndate.format(date);
    }

    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Typeface.createFromAsset(getAssets(),"Zawgyi-One.ttf");
        getMenuInflater().inflate(R.menu.misc,menu);


        // Each submenu item's title is converted before its parent item's title.
        for(int i = 0;i<menu.size();i++){
            MenuItem item = menu.getItem(i);
            SubMenu subMenu = item.getSubMenu();

            if(subMenu!=null && subMenu.size()>0){
                for(int j = 0;j<subMenu.size();j++){
                    MenuItem subItem = subMenu.getItem(j);

                    // Titles are read back as plain strings, so any span already on a title is
                    // lost in the conversion.
                    subItem.setTitle(textConverter.getTText(subItem.getTitle().toString()));

                }
            }

            item.setTitle(textConverter.getTText(item.getTitle().toString()));


        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case starts a screen or a flow, then falls through to the superclass so it can
        // handle the item too.
        switch (item.getItemId()){
            case (R.id.share):MiscUtil.makeShareIntent(countbeed.this);
                break;
            case (R.id.setting):Intent i = new Intent(countbeed.this,Setting.class);
                startActivity(i);
                break;
            case(R.id.about_but):Intent i1 = new Intent(countbeed.this,About.class);
                startActivity(i1);
                break;
            // The reset begins with a first confirmation dialog; nothing is cleared until the
            // second one is accepted.
            case (R.id.reset):resetRitual();
                break;
            case (R.id.stage_data):
                Intent patidate = new Intent(countbeed.this,stage_data_view.class);
                startActivity(patidate);
                break;
            case (R.id.achieve):
                Intent achievepage = new Intent(countbeed.this,success.class);
                startActivity(achievepage);
                break;
            // Opens the privacy policy page outside the app.
            case (R.id.privacy_policy): goToBrowser();
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Wraps the whole title in a single span carrying the given typeface, from the first character
     * to the last.
     */
    private void applyfontTomenuItem(MenuItem subItem, Typeface font) {
        SpannableString spannableString = new SpannableString(subItem.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan("",font),0,spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        subItem.setTitle(spannableString);
    }

    /**
     * One-based count of days since "Start Date", measured from its parse at local midnight to the
     * current time.
     */
    public int get_duration(){
        String start_date = setting.getString("Start Date","");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        Date date = new Date(c.getTimeInMillis());
        int duration = 0;

        try {
            Date sdate = simpleDateFormat1.parse(start_date);
            long dif = date.getTime() - sdate.getTime();
            // Whole elapsed days are truncated then 1 is added: 10 hours after the start gives 1,
            // 30 hours gives 2.
            dif = 1+(dif / (24 * 60 * 60 * 1000));
            duration = (int)dif;
        }catch (Exception e){

        }
        return duration;
    }

    /**
     * Parses a dd/MM/yyyy string into a Date at local midnight; returns null if parsing fails.
     */
    private Date convert_string_date(String d1){

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(d1);
        }catch (Exception e){

        }
        return date1;
    }

    /**
     * Returns the day number since 1 January 1970 in the default time zone, so two dates subtract
     * to the days between them across month and year ends.
     */
    private int date_to_day(Date d){
        // Adding the zone offset moves local midnight onto a UTC day boundary: at UTC+6:30, local
        // midnight is 17:30 UTC the day before, and adding 6.5 hours brings it to exactly the next
        // UTC midnight before the division.
        return (int) ((d.getTime() + TimeZone.getDefault().getOffset(d.getTime())) / (24 * 60 * 60 * 1000));
    }

    private void restartAfterComplete() {
            // Asks whether to start a new run; the later setCancelable(false) means one of the two
            // buttons must be chosen.
            new AlertDialog.Builder(countbeed.this)
                    .setMessage("\u101e\u1004\u1039\u1037 \u1000\u102d\u102f\u1038\u1014\u1040\u1004\u1039\u1038 \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u103b\u1015\u102e\u1038\u1031\u103b\u1019\u102c\u1000\u1039\u1001\u1032\u1037\u1015\u102b\u103b\u1015\u102e\u104b \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1031\u1014\u102c\u1000\u1039 \u1010\u1005\u1039\u1080\u1000\u102d\u1019\u1039\u1011\u1015\u1039\u1019\u1036 \u1040\u1004\u1039\u101c\u102f\u102d\u1015\u102b\u101e\u101c\u102c\u1038?")
                    .setCancelable(true)
                    .setPositiveButton("\u101d\u1004\u1039\u1015\u102b\u1019\u100a\u1039", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Clears the finish state through SettingFinish and opens MainActivity
                            // to begin again.
                            new SettingFinish(countbeed.this).setRestart();
                            Intent i = new Intent(countbeed.this, MainActivity.class);
                            startActivity(i);
                        }
                    }).setNegativeButton("\u1019\u101d\u1004\u1039\u1031\u101e\u1038\u1015\u102b", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton){
                            dialog.dismiss();
                        }
                    }).setCancelable(false).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The first of two confirmations; the positive button opens confirmAgain, which performs the
     * reset.
     */
    private void resetRitual (){

        String message= TxC.getText("\u101e\u1004\u1039 \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1011\u103c\u1000\u1039\u101c\u102d\u102f\u1010\u102c\u1019\u103d\u1014\u1039\u1015\u102b\u101e\u101c\u102c\u1038? \u101f\u102f\u1010\u1039\u1015\u102b\u1010\u101a\u1039 \u1000\u102d\u102f \u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u101c\u102d\u102f\u1000\u1039\u101c\u103d\u103a\u1004\u1039 \u101e\u1004\u1039\u1037\u101c\u1000\u1039\u101b\u103d\u102d \u1031\u101b\u102c\u1000\u1039\u101b\u103d\u102d\u1031\u1014\u1031\u101e\u102c \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1021\u1001\u103a\u1000\u1039\u101c\u1000\u1039\u1019\u103a\u102c\u1038 \u1021\u101c\u102d\u102f\u1031\u101c\u103a\u102c\u1000\u1039\u1015\u103a\u1000\u1039\u103b\u1015\u101a\u1039\u101e\u103c\u102c\u1038\u1015\u102b\u1019\u100a\u1039!");
        new AlertDialog.Builder(countbeed.this)

                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(TxC.getText("\u101f\u102f\u1010\u1039\u1015\u102b\u1010\u101a\u1039"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        confirmAgain();
                    }
                }).setNegativeButton(TxC.getText("\u1019\u101f\u102f\u1010\u1039\u1015\u102b"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        dialog.dismiss();
                    }
                }).show();
    }

    private void resetCode(){
        //Reseting code
        //Set all values with default values
        editor.putBoolean("today_status",false);
        // Clears the start and finish flags and empties "today", so finishornot returns 0 on the
        // next visit.
        editor.putBoolean("mission start",false);
        editor.putString("today","");
        editor.putBoolean("isRitualFinish", false);
        coreUtil.setStartFalse();
        // commit writes synchronously, so the screen opened right after reads the cleared values.
        editor.commit();

    }

    public void confirmAgain(){
        String tempMess = TxC.getText("\u101e\u1004\u1039 \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1011\u103c\u1000\u1039\u101c\u102d\u102f\u1010\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u103b\u1015\u102e\u101c\u102c\u1038? ");

        new AlertDialog.Builder(countbeed.this)
                .setMessage(tempMess)
                .setCancelable(true)
                .setPositiveButton(TxC.getText("\u101f\u102f\u1010\u1039\u1015\u102b\u1010\u101a\u1039"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                        //Reset records code here
                        resetCode();
                        Intent i = new Intent(countbeed.this,MainActivity.class);
                        if(new CoreUtil(countbeed.this).isTodayCountingFinished()){
                            NotiUtils notiUtils = new NotiUtils();
                            // Cancels the counting notification and the alert notification issued
                            // for this run.
                            notiUtils.cancelIssuedNoti(countbeed.this,Constants.COUNTING_NOTI);
                            notiUtils.cancelIssuedNoti(countbeed.this,Constants.VAGE_NOTI);
                        }
                        // This screen finishes before MainActivity starts, so Back from there does
                        // not return to the reset run.
                        countbeed.this.finish();
                        startActivity(i);

                    }
                }).setNegativeButton(TxC.getText("\u1019\u101f\u102f\u1010\u1039\u1015\u102b"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){

                        dialog.dismiss();
                    }
                }).show();
    }

    private void goToBrowser(){
        // ACTION_VIEW goes to whatever app handles the web address; startActivity throws
        // ActivityNotFoundException if none is installed.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://policy.example/website/privacypolicy"));
        startActivity(i);
    }
    private String getOngoingState(int day){
        String temp = "";
        // Float division lets the first threshold that is strictly exceeded pick the stage: day 9
        // gives 1.0 and the first label, day 10 gives about 1.11 and the second, and day 81 gives
        // 9.0 and the ninth.
        float stage = (float)day/9;
        if(stage>8)temp = "\u1014\u101d\u1019\u1021\u1006\u1004\u1039\u1037 ";
        else if(stage>7)temp = "\u1021\u1092\u1019\u1021\u1006\u1004\u1039\u1037 ";
        else if(stage>6)temp = "\u101e\u1010\u1071\u1019\u1021\u1006\u1004\u1039\u1037 ";
        else if(stage>5)temp = "\u1006\u1092\u1019\u1021\u1006\u1004\u1039\u1037 ";
        else if(stage>4)temp = "\u1015\u1025\u1065\u1019\u1021\u1006\u1004\u1039\u1037 ";
        else if(stage>3)temp = "\u1005\u1010\u102f\u1010\u1073\u1021\u1006\u1004\u1039\u1037 ";
        else if(stage>2)temp = "\u1010\u1010\u102d\u101a\u1021\u1006\u1004\u1039\u1037 ";
        else if(stage>1)temp = "\u1012\u102f\u1010\u102d\u101a\u1021\u1006\u1004\u1039\u1037 ";
        else if(stage>0)temp = "\u1015\u1011\u1019\u1021\u1006\u1004\u1039\u1037 ";
        // Day 0 or a negative count exceeds no threshold and returns "".
        return temp;
    }

    public void All_set(){

    }
}
