/*
 * Entry screen: onCreate loads preferences, starts MyService, chooses light or dark mode and sets
 * default values, then decides whether to stay on this screen. When the mission flag is set, it
 * finishes itself and opens countbeed, unless SettingFinish reports both finish and restart. A new
 * mission can be started only on a Monday; on other days a dialog is shown instead. The date and
 * flag helpers write through the shared editor field, so setting and editor must already be
 * assigned, by onCreate or by missionstart, before those helpers run.
 */
package aero.com.koenawin;

import aero.com.koenawin.Miscellaneous.SettingFinish;
import aero.com.koenawin.utils.CoreUtil;
import aero.com.koenawin.utils.MiscUtil;
import aero.com.koenawin.utils.TxC;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    public static final String  prefname = "pname";

    TextView appmsg,appdesc,datetext,apptitle;
    Button start,config;
    ImageView imageView;
    boolean alarmset = false;

    Button setd;
    SharedPreferences setting;
    SharedPreferences.Editor editor;
    CoreUtil coreUtil;
    TxC txC;




    public MainActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is built before super.onCreate, and its finish and restart flags choose the branch
        // at the end of onCreate.
        final SettingFinish finish = new SettingFinish(this);

        super.onCreate(savedInstanceState);
        setting = getSharedPreferences(prefname,0);
        editor = setting.edit();

        // The TxC singleton is set up before any TxC.getText call below or in the menu code.
        TxC.getInstance(this);
        Intent startintent = new Intent(this,MyService.class);
        startService(startintent);


        // With auto night enabled, hours 6 through 17 use light mode and every other hour uses
        // dark mode; for example, 18:00 gives dark mode. When the setting is off, light mode is
        // forced.
        if(setting.getBoolean("isAutoNight",false)){
            if(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 18 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY)>=6){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }else{
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        coreUtil = new CoreUtil(this);
        coreUtil.recallNotiSetTime();


        setContentView(R.layout.activity_main);

        appmsg = findViewById(R.id.app_msg);
        appdesc = findViewById(R.id.app_desc);
        apptitle = findViewById(R.id.apptitle);
        start = findViewById(R.id.start_button);
        config = findViewById(R.id.config_button);
        imageView = findViewById(R.id.logo);

        // Unless the user has chosen a custom alarm time, an active mission resets the stored
        // notification time to 21:00 on every launch.
        alarmset = setting.getBoolean("AlarmCustom",false);
        if (!alarmset){
            if (mission_check()){
                editor.putInt("HOUR",21);
                editor.putInt("MINUTE",00);
                editor.commit();
            }
        }

        animation();

        // All visible labels, including the menu titles, are passed through TxC.getText before
        // they are shown.
        start.setText(TxC.getText("\u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1005\u1019\u101a\u1039"));
        config.setText(TxC.getText("\u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u101d\u1004\u1039\u1011\u102c\u1038\u1031\u101e\u102c \u1031\u1014\u1094\u1000\u102d\u102f \u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1019\u101a\u1039"));

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dayCheck formats in English, so Monday is "Mon" whatever the device's locale.
                String currentday = dayCheck();
                if (currentday.equals("Mon")){
                    // configure receives start=true only from this button; the config button below
                    // sends no extra.
                    Intent intent = new Intent(MainActivity.this,configure.class);
                    intent.putExtra("start",true);
                    finish();
                    startActivity(intent);

                }else{
                        showdialog();

                }
            }
        });
        config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,configure.class);
                finish();
                startActivity(intent);
            }
        });

        // Branch order matters here. With the mission flag set, countbeed opens unless finish and
        // restart are both true, in which case this screen stays. Without the flag, this screen
        // also stays.
        if (mission_check()&&(!finish.getFinish())){
            Intent intent = new Intent(this,countbeed.class);
            finish();
            startActivity(intent);
        }else if (mission_check()&&(finish.getFinish())&&(finish.getRestart())){

        }else if (mission_check()&&(finish.getFinish())){
            Intent intent = new Intent(this,countbeed.class);
            finish();
            startActivity(intent);
        }else if (mission_check()){
        }



    }

    /**
     * Locale.ENGLISH keeps the abbreviation fixed, which the "Mon" check depends on; dayset uses
     * the device locale instead.
     */
    private String dayCheck(){
        Date d = new Date();
        return new SimpleDateFormat("EEE", Locale.ENGLISH).format(d);
    }
    public void dayset() {
        Date d = new Date();
        String sDate = new SimpleDateFormat("EEE").format(d);
        datetext.setText(sDate);
    }

    private void showdialog(){
        String message = "\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u1010\u1014\u101c\u1064\u102c\u1031\u1014\u1094 \u1019\u101f\u102f\u1010\u1039\u1031\u101e\u102c\u1031\u107e\u1000\u102c\u1004\u1039\u1037 \u101e\u1004\u1039 \u1000\u102d\u102f\u1038\u1014\u101d\u1004\u1039\u1038 \u1021\u1013\u102d\u100c\u102c\u1014\u1039\u1005\u1010\u1004\u1039\u101d\u1004\u1039\u104d \u1019\u101b\u1015\u102b\u104b";
        message = TxC.getText(message);
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .show();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.misc,menu);
        // Walks the top-level items and one level of submenus, translating each title with
        // TxC.getText. Deeper submenus are not visited.
        for (int i=0;i<menu.size();i++){
            MenuItem item = menu.getItem(i);

            SubMenu subMenu = item.getSubMenu();
            if (subMenu!=null && subMenu.size() >0){
                for (int j=0;j<subMenu.size();j++){
                    MenuItem subMenuItem = subMenu.getItem(j);
                    subMenuItem.setTitle(TxC.getText(subMenuItem.getTitle().toString()));

                }
            }
                item.setTitle(TxC.getText(item.getTitle().toString()));



        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Every case opens a screen without finishing this one, so Back returns here, and super's
        // result is returned for every item.
        switch (item.getItemId()){
            case R.id.stage_data:
                Intent intent = new Intent(MainActivity.this,stage_data_view.class);
                startActivity(intent);

                break;

            case R.id.share:
                Toast.makeText(this,"Share intent",Toast.LENGTH_SHORT).show();
                MiscUtil.makeShareIntent(this);

                break;

            case R.id.about_but:

                Intent intent1 = new Intent(MainActivity.this,About.class);
                startActivity(intent1);
                break;

            case R.id.setting:
                Intent i = new Intent(MainActivity.this,Setting.class);
                startActivity(i);
                break;

            case R.id.achieve:
                Intent i2 = new Intent(MainActivity.this,success.class);
                startActivity(i2);
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the flag that mission_check reads, then stores today's date in dd/MM/yyyy form under
     * both "today" and "Start Date".
     */
    public void missionstart(){

        // setting and editor are reassigned here because setToday_date and StartDate write through
        // these fields.
        setting = getSharedPreferences(prefname,0);
        editor = setting.edit();
        editor.putBoolean("mission start",true);
        editor.commit();
       setToday_date();
        StartDate();


    }

    /**
     * The preference is reread on each call, so a flag committed elsewhere to the same file is
     * seen immediately.
     */
    public  boolean mission_check(){

        setting = getSharedPreferences(prefname,0);

        return setting.getBoolean("mission start",false);
    }


    private void applyfontTomenuItem(MenuItem mi ,Typeface font){

        SpannableString sp = new SpannableString(mi.getTitle());
        // The span covers the whole title, and INCLUSIVE_INCLUSIVE also extends it to any text
        // later added at either end.
        sp.setSpan(new CustomTypefaceSpan("",font),0,sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(sp);

    }

    public void setToday_date(){
        Date d = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentdate = sdf.format(d);
        editor.putString("today",currentdate);
        editor.commit();

    }

    public void setToday_count_status(boolean status){
        editor.putBoolean("today_status",status);
        editor.commit();

    }

    public String getDate(){
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(d);
    }
    /**
     * Stores today's date under "Start Date", giving the same result as setStartDate(1).
     */
    public void StartDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        long l = c.getTimeInMillis();
        Date d = new Date(l);
        String startdate = sdf.format(d);
        editor.putString("Start Date",startdate);
        editor.commit();
    }

    public void alarm(){
        Intent intent = new Intent(this,MyReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this,3,intent,PendingIntent.FLAG_UPDATE_CURRENT );
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // Only the hour is set to 12, so today's minutes and seconds remain. If that time has
        // already passed, the first trigger fires at once, and the alarm then repeats daily under
        // request code 3.
        calendar.set(Calendar.HOUR_OF_DAY,12);

        am.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY,pi);


    }

    private void animation(){

        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

        Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.grow);
        anim1.setDuration(500);
        anim1.setInterpolator(decelerateInterpolator);
        imageView.startAnimation(anim1);



        Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.grow);
        anim2.setDuration(500);
        anim2.setInterpolator(decelerateInterpolator);
        apptitle.startAnimation(anim2);





        Animation anim3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveandfade);
        anim3.setInterpolator(decelerateInterpolator);
        anim3.setDuration(500);
        appdesc.startAnimation(anim3);

        // anim3 is a single Animation object shared by appdesc and both buttons, so all three run
        // on the same timeline.
        start.startAnimation(anim3);
        config.startAnimation(anim3);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A new SettingFinish is asked to turn restart off every time this activity is destroyed,
        // including after the finish() calls that hand over to other screens.
        SettingFinish turnOff = new SettingFinish(this);
        turnOff.setRestartOff();
    }

    public void setStartDate(int day){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        // Backdates the start so that today counts as day number `day`, by subtracting day-1 days.
        // For example, day 5 stores the date four days ago, and day 1 stores today.
        c.add(Calendar.DAY_OF_MONTH, -1*day+1);

        long l = c.getTimeInMillis();

        Date d = new Date(l);


        String startdate = sdf.format(d);
        editor.putString("Start Date",startdate);
        editor.commit();
    }


}
