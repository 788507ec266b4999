/*
 * Settings screen that loads a banner ad, sets Myanmar labels and mirrors the "pname" preferences.
 * The vibration, sound and theme switches read and write booleans through get_setting_boolean and
 * Set_setting, while the vegetarian-day switch goes through CoreUtil and NotiUtils. The time
 * picker saves the reminder as 24-hour HOUR/MINUTE, which MyService polls, and as 12-hour display
 * parts, which getAlarm formats. onCreate applies stored state to the switches before attaching
 * their listeners.
 */
package aero.com.koenawin;

import aero.com.koenawin.utils.CoreUtil;
import aero.com.koenawin.utils.NotiUtils;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Calendar;

public class Setting extends AppCompatActivity {

    Toolbar toolbar;
    SharedPreferences setting;
    SharedPreferences.Editor editor;

    Switch vib,sound,vage_noti_switch;
    Switch dayNightSwitch;
    TextView time_text,time_label,noti_header;
    TextView vage_noti_txt,sound_label,vibration_label,toolbar_title;

    public static final String prefname = "pname";

    int realhour,realminute;

    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // The ads SDK gets an empty completion callback, and the banner request below is made
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // This is the same "pname" file that MyService and SplashActivity read.
        setting = getSharedPreferences(prefname,0);
        editor = setting.edit();
        toolbar = findViewById(R.id.toolbar_id);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("\u1021\u103b\u1015\u1004\u1039\u1021\u1006\u1004\u1039");
        setSupportActionBar(toolbar);
        //set back button on top-left of tool bar
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_button);


        vib = findViewById(R.id.vib_switch_id);
        sound = findViewById(R.id.sound_switch_id);
        vage_noti_switch = findViewById(R.id.vage_switch_id);
        dayNightSwitch = findViewById(R.id.theme_switch_id);
        time_text = findViewById(R.id.time_textview);
        vage_noti_txt = findViewById(R.id.vage_noti_text);
        sound_label = findViewById(R.id.textView7);
        sound_label.setText("\u1001\u101c\u102f\u1010\u1039\u1014\u103d\u102d\u1015\u1039\u101c\u103d\u103a\u1004\u1039 \u1021\u101e\u1036\u103b\u1019\u100a\u1039\u101b\u1014\u1039 (Sound on keypress)");
        vibration_label = findViewById(R.id.textView2);
        vibration_label.setText("\u1001\u101c\u102f\u1010\u1039\u1014\u103d\u102d\u1015\u1039\u101c\u103d\u103a\u1004\u1039 \u1010\u102f\u1014\u1039\u1001\u102b\u1019\u1088\u103b\u1016\u1005\u1039\u101b\u1014\u1039 (Vibration on keypress)");
        noti_header = findViewById(R.id.textView8);
        noti_header.setText("\u1021\u101e\u102d\u1031\u1015\u1038\u1001\u103a\u1000\u1039 (Notification)");
        vage_noti_txt.setText("\u101e\u1010\u1039\u101e\u1010\u1039\u101c\u108a\u1010\u1039\u1021\u101e\u102d\u1031\u1015\u1038\u1001\u103a\u1000\u1039\u1016\u103c\u1004\u1039\u1037\u101b\u1014\u1039\n(Vageterian Day Notification)");
        time_label = findViewById(R.id.textView9);
        time_label.setText("\u1021\u101e\u102d\u1031\u1015\u1038\u1001\u103a\u1000\u1039\u101b\u101a\u1030\u1019\u100a\u1039\u1037 \u1021\u1001\u103a\u102d\u1014\u1039\u1000\u102d\u102f \u101e\u1010\u1039\u1019\u103d\u1010\u1039\u101b\u1014\u1039 (Set time to get notification)");


        // The switches are set from stored values before the listeners below exist, so these
        // setChecked calls write nothing and do not trigger the theme restart.
        getAlarm();
        vibration_check();
        sound_check();
        vageNotiCheck();
        themeSwitchCheck();

        vib.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A missing "vibration" key reads as false when the screen next opens.
                if(isChecked){
                    Set_setting("vibration",true);
                }else{
                    Set_setting("vibration",false);
                }
            }
        });

        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Set_setting("sound",true);
                }else{
                    Set_setting("sound",false);
                }
            }
        });


        //switch check changed event
        vage_noti_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setVageNoti receives the new state before issueVageNotif runs; both get this
                // activity as context.
                CoreUtil coreUtil = new CoreUtil(Setting.this);
                coreUtil.setVageNoti(isChecked);

                NotiUtils notiUtils = new NotiUtils();
                notiUtils.issueVageNotif(Setting.this);
            }
        });

        dayNightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the theme flag, then restarts MainActivity. CLEAR_TASK with NEW_TASK
                // drops the existing back stack so every screen is rebuilt under the new setting,
                // and finish closes this one.
                Set_setting("isAutoNight",isChecked);
                Intent intent = new Intent(Setting.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });


        time_text.setOnClickListener(new View.OnClickListener() {

            // These fields belong to the listener instance, so they keep the last picked values
            // between picks.
            String ampm,hourstring,minute;

            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMinute = calendar.get(Calendar.MINUTE);


                // The picker opens at the current time in 12-hour mode (last argument false).
                TimePickerDialog timePickerDialog = new TimePickerDialog(Setting.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hhour, int mminute) {
                        Calendar Tcalendar = Calendar.getInstance();
                        Tcalendar.set(Calendar.HOUR_OF_DAY, hhour);
                        Tcalendar.set(Calendar.MINUTE, mminute);

                        CoreUtil coreUtil = new CoreUtil(Setting.this);
                        coreUtil.setNotificationTime(Tcalendar);
                        Log.i("Calendar ", String.valueOf(Tcalendar.toString()));

                        // keep the 24-hour values; hhour is turned into the 12-hour display value below
                        realhour = hhour;
                        realminute = mminute;
                        // Converts the 24-hour value for display: 0 becomes 12 AM, 12 stays 12 PM,
                        // 15 becomes 3 PM, and 1 to 11 stay AM.
                        if (hhour == 0) {
                            hhour += 12;
                            ampm = "AM";
                        } else if (hhour == 12) {
                            ampm ="PM";
                        } else if (hhour > 12) {
                            hhour -= 12;
                            ampm = "PM";
                        } else {
                            ampm = "AM";
                        }
                        // Zero-pads to two digits, so 3 becomes "03". After the conversion the
                        // hour is 1–12 and the minute 0–59, so exactly one branch of each pair
                        // runs.
                        if(hhour<10){
                            String h = "0"+String.valueOf(hhour);
                            hourstring = h;
                        }else if(hhour>9){
                            String h = String.valueOf(hhour);
                            hourstring = h;
                        }
                        if(mminute<10){
                            String m = "0"+String.valueOf(mminute);
                            minute = m;
                        }else if(mminute>9){
                            String m = String.valueOf(mminute);
                            minute = m;
                        }

                        //sharedpreference save time data
                        editor.putInt("texthr",hhour);
                        editor.putInt("textmin",mminute);
                        editor.putInt("HOUR",realhour);
                        editor.putInt("MINUTE",realminute);
                        editor.putString("AMPM",ampm);
                        editor.putBoolean("AlarmCustom",true);
                        editor.commit();

                        time_text.setText( hourstring + ":" + minute + " " + ampm);
                    }
                }, hour, currentMinute,false);

                timePickerDialog.setTitle("'Select time");
                timePickerDialog.show();

            }
        });
    }


    /**
     * Fetches the "pname" preferences and a fresh editor on each call, then commits one boolean
     * synchronously.
     */
    public void Set_setting(String key,boolean value){
        setting = getSharedPreferences("pname",0);
        editor = setting.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }
    /**
     * Missing keys read as false.
     */
    public boolean get_setting_boolean(String key){
        setting = getSharedPreferences("pname",0);
        return setting.getBoolean(key,false);
    }

    public void vibration_check(){
        if(get_setting_boolean("vibration")){
            vib.setChecked(true);
        }else {
            vib.setChecked(false);
        }
    }

    public void sound_check(){
        if(get_setting_boolean("sound")){
            sound.setChecked(true);
        }else {
            sound.setChecked(false);
        }
    }

    /**
     * The switch state comes from CoreUtil.isVegeNotiOn rather than from a key read here.
     */
    public void vageNotiCheck(){
        CoreUtil coreUtil = new CoreUtil(this);
        vage_noti_switch.setChecked(coreUtil.isVegeNotiOn());
    }
    public void themeSwitchCheck(){
        dayNightSwitch.setChecked(get_setting_boolean("isAutoNight"));
    }

    /**
     * With a saved custom time, rebuilds "hh:mm AM/PM" from the stored 12-hour parts; for example,
     * texthr 3, textmin 5 and "PM" show "03:05 PM". Otherwise it shows "09:00 PM", matching the
     * 21:00 that MyService uses when HOUR and MINUTE are missing.
     */
    public void getAlarm(){
        if(setting.getBoolean("AlarmCustom",false)){
            int thr = setting.getInt("texthr",0);
            int tmm = setting.getInt("textmin",0);
            String ampm = setting.getString("AMPM","");
            String thrstring = "",tmmstring = "";
            if(thr<10){
                thrstring = "0"+String.valueOf(thr);
            }else if(thr>9){
                thrstring = String.valueOf(thr);
            }
            if(tmm<10){
                tmmstring = "0"+String.valueOf(tmm);
            }else if(tmm>9){
                tmmstring = String.valueOf(tmm);
            }

            time_text.setText(thrstring + ":" + tmmstring + " " + ampm);
        }else {
            if(!setting.getBoolean("AlarmCustom",false)){
                time_text.setText("09:00 PM");
            }
        }
    }
}
