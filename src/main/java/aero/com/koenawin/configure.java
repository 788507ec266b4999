/*
 * Activity where the user picks a stage, then one of that stage's rows for today's weekday, and
 * then starts the mission. Picking a stage runs fill_stage_contents, which queries the database
 * file, fills the second spinner and stores each row's dayscount in dayposition. Picking a content
 * row reads dayposition through dayremain to set dayCount and the info text. The confirm button
 * calls configure_set(true), while a true "start" extra opens a dialog whose positive answer calls
 * configure_set(false) with fixed first-stage values. Both paths write through the shared editor
 * and then move to countbeed.
 */
package aero.com.koenawin;

import aero.com.koenawin.Miscellaneous.SettingFinish;
import aero.com.koenawin.utils.TxC;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class configure extends AppCompatActivity {
    /**
     * Name of the preferences file that holds stage_ptext, day_count, mission start, Start Date,
     * today and today_status.
     */
    public static final String prefname = "pname";
    SharedPreferences setting;
SharedPreferences.Editor editor;
    Spinner stage,stagecontents;
    String[] stagelist;
    String stage_sharpref;
    TextView config_msg, day_msg,tipmsg,dayinfovar;
    Button cfmb;
    /**
     * Holds the dayscount of the first and second cursor rows from the latest fill_stage_contents
     * call; dayremain reads entry 0 for spinner position 0 and entry 1 for every other position.
     */
    int []dayposition =new int[2];
    String stageDayText;
    /**
     * Set when a content row is picked; configure_set(true) stores it and also uses it to
     * back-date the start date.
     */
    int dayCount;
    Toolbar toolbar;

    static TxC instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure);
        Bundle bundle =getIntent().getExtras();
        // Runs before confirm_start and the final button-text call, both of which go through
        // TxC.getText.
        TxC.getInstance(this);

        // The dialog's buttons only act after onCreate returns, and by then editor and the views
        // looked up below have been set.
        if(bundle !=null){
            if(bundle.getBoolean("start")){
                confirm_start();
            }
        }

        stage = findViewById(R.id.stage_spinner);
        stagecontents=findViewById(R.id.stage_cont_spinner);
        config_msg = findViewById(R.id.msgTxt);
        day_msg = findViewById(R.id.daymsg);
        tipmsg =findViewById(R.id.tip_of_the_day_tView);
        dayinfovar =findViewById(R.id.info_day);
        cfmb = findViewById(R.id.confirm_but);

        // Mode 0 is MODE_PRIVATE. A single editor is created here and shared by every write in
        // this activity.
        setting = getSharedPreferences(prefname, 0);
        editor = setting.edit();

        toolbar =findViewById(R.id.toolbar_id);
        TextView tTitle = findViewById(R.id.toolbar_title);
        tTitle.setText("\u1000\u102d\u102f\u1038\u1014\u1040\u1004\u1039\u1038");

        TextView finish =findViewById(R.id.finish);
        finish.setText("");


        // Each stage-array entry is added to the adapter in order, so spinner position i holds the
        // label for stage number i+1.
        stagelist = getResources().getStringArray(R.array.stage_array);
       StageArrayAdapter stage_spinner_ada = new StageArrayAdapter(this, R.layout.custom_stage_spinner_layout);
       stage.setAdapter(stage_spinner_ada);

        for(String s:stagelist){
           stage_spinner_ada.add(s);
        }

         // Fills day_msg with the fixed sentence for today's weekday.
         dayTextSet();

        // A Spinner reports its initial selection, so this listener normally runs once for
        // position 0 and fills the contents spinner for stage 1.
        stage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i queries stage i+1; for example, position 2 queries stage "3". A
                // position above 8 queries nothing but still updates stage_sharpref.
                switch (i) {
                    case 0:
                       fill_stage_contents(String.valueOf(1));
                        break;
                    case 1:
                        fill_stage_contents(String.valueOf(2));
                        break;
                    case 2:
                        fill_stage_contents(String.valueOf(3));
                        break;
                    case 3:
                        fill_stage_contents(String.valueOf(4));
                        break;
                    case 4:
                        fill_stage_contents(String.valueOf(5));
                        break;
                    case 5:
                        fill_stage_contents(String.valueOf(6));
                        break;
                    case 6:
                        fill_stage_contents(String.valueOf(7));
                        break;
                    case 7:
                        fill_stage_contents(String.valueOf(8));
                        break;
                    case 8:
                        fill_stage_contents(String.valueOf(9));
                        break;
                }
                // The selected stage label, which configure_set(true) saves as stage_ptext.
                stage_sharpref =adapterView.getItemAtPosition(i).toString();
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        stagecontents.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               // dayremain(i) returns the day count as a decimal string such as "12", which is
               // converted for display here and parsed into dayCount below.
               stageDayText=engtommnumconvert(dayremain(i));

                            dayCount =Integer.parseInt(dayremain(i));
                String dayTXT="\u101e\u1004\u1039\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1011\u102c\u1038\u1031\u101e\u102c \u101b\u1000\u1039\u101e\u100a\u1039 \u1000\u102d\u102f\u1038\u1014\u101d\u1004\u1039\u1038 \u1021\u1013\u102d\u1092\u102c\u1014\u1039\u104f ( "+stageDayText+")\u101b\u1000\u1039\u1031\u103b\u1019\u102c\u1000\u1039\u1031\u1014\u1094 \u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b";
                            // This replaces the bare number that fill_stage_contents put in
                            // dayinfovar with the full sentence.
                            dayinfovar.setText(dayTXT);

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        cfmb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 configure_set(true);
            }
        });
        // The layout's button text is replaced by whatever TxC.getText returns for it.
        cfmb.setText(TxC.getText(cfmb.getText().toString()));
    }

    /**
     * Queries the rows for the given stage and today's weekday, builds one label per row, and then
     * refreshes the tip and day texts. The "EEE" name is English, as getData expects.
     */
    public void fill_stage_contents(String stage) {
       Date date =new Date();
      String today = new SimpleDateFormat("EEE", Locale.ENGLISH).format(date);
        DatabaseOpenHelper db = new DatabaseOpenHelper(getApplicationContext(), "database.db");
        // A failure to import is only printed, and getData is still called afterwards.
        try {
            db.importIfNotExist();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor cursor=db.getData(stage,today);
        StageContentArrayAdapter adapter_st = new StageContentArrayAdapter(this,R.layout.custom_stage_spinner_layout);
        // A single holder is reused for all rows, and its three fields are overwritten on each
        // pass before that row's label is built.
        StageContentsObjClass conts = new StageContentsObjClass();
        String content_res="";
        // count indexes dayposition, so the dayscount of row 0 goes to dayposition[0] and that of
        // row 1 to dayposition[1].
        int count=0;
        if(cursor.moveToFirst()){
            do{
                conts.setCont(cursor.getString(cursor.getColumnIndex("contents")));
                conts.setDay(cursor.getString(cursor.getColumnIndex("days")));
                conts.setRound(cursor.getString(cursor.getColumnIndex("count")));
                dayposition[count]= cursor.getInt(cursor.getColumnIndex("dayscount"));
                       // A lone row gets the plain label "day(contents) round-digit" plus fixed
                       // text. With two or more rows, the first row gets one suffix and every
                       // later row another. The round passes through enumtommnum, so "3" becomes
                       // one digit, while a round such as "10" becomes empty.
                       if(cursor.getCount() <2){
                                content_res =  conts.getDay()+"("+conts.getCont()+")"+" "+enumtommnum(conts.getRound())+"-"+"\u1015\u102b\u1010\u1039";
                            }else if(cursor.getCount() >1){
                                if(cursor.isFirst()){
                                content_res = conts.getDay()+"("+conts.getCont()+")"+" "+enumtommnum(conts.getRound())+"-"+"\u1015\u102b\u1010\u1039"+" (\u1015\u1011\u1019\u101b\u1000\u1039)";}
                                else{
                                    content_res = conts.getDay()+"("+conts.getCont()+")"+" "+enumtommnum(conts.getRound())+"-"+"\u1015\u102b\u1010\u1039"+" (\u1012\u102f\u1010\u102d\u101a\u101b\u1000\u1039)";
                                }
                        }
                         adapter_st.add(content_res);
                count++;
            }while (cursor.moveToNext());
        }
        stagecontents.setAdapter(adapter_st);
        // The row count is passed as a string; tipday turns "1" and "2" into digits and shows any
        // other count, such as "0", as it is.
        tipmsg.setText(tipday(stage,String.valueOf(cursor.getCount())));
        // When the query returns no rows, dayposition keeps the values from the previous stage, or
        // its initial zeros.
        dayinfovar.setText(engtommnumconvert(String.valueOf(dayposition[0])));
        // The cursor is closed only after tipday has read the row count from it.
        cursor.close();
        db.close();

    }
    /**
     * Sets day_msg to a fixed sentence for the current English weekday abbreviation; any other
     * abbreviation leaves day_msg unchanged.
     */
    public void dayTextSet(){
       Date date = new Date();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE", Locale.ENGLISH); // the day of the week abbreviated

        switch(simpleDateformat.format(date))
        {
            case "Mon": day_msg.setText("\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u1010\u1014\u101c\u1064\u102c\u1031\u1014\u1094 \u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");
                break;
            case "Tue": day_msg.setText("\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u1021\u1002\u1064\u102b\u1031\u1014\u1094 \u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");
                break;
            case "Wed": day_msg.setText("\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u1017\u102f\u1012\u1076\u101f\u1030\u1038\u1031\u1014\u1094 \u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");
                break;
            case "Thu": day_msg.setText("\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u107e\u1000\u102c\u101e\u102c\u1015\u1031\u1010\u1038\u1031\u1014\u1094 \u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");
                break;
            case "Fri": day_msg.setText("\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u1031\u101e\u102c\u107e\u1000\u102c\u1031\u1014\u1094 \u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");
                break;
            case "Sat": day_msg.setText("\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u1005\u1031\u1014\u1031\u1014\u1094 \u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");
                break;
            case "Sun": day_msg.setText("\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u1010\u1014\u1002\u1064\u1031\u108f\u103c\u1031\u1014\u1094 \u103b\u1016\u1005\u1039\u101e\u100a\u1039\u104b");
                break;
        }
    }
    /**
     * Shows msg in a dialog that has no buttons.
     */
    public void msgdialog(String msg){

        new AlertDialog.Builder(this).setMessage(msg).show();
    }
    /**
     * Joins the stage name, today's day name and the count into a tip. A count of "1" gives the
     * short sentence, and every other value, including "2" and "0", gets a longer sentence with
     * extra text appended.
     */
    public String tipday(String stg,String miscount){
        String tip ="";
        Date date =new Date();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        String dateofweek=etomm_day(simpleDateformat.format(date));
        // only the counts 1 and 2 are shown in Myanmar digits
        String miscounts = miscount;
        switch(miscount){
            case "1" : miscounts ="\u1041";
                break;
            case "2" : miscounts ="\u1042";
                break;
        }
        String stage=mmstage(stg);
        if(miscounts.equals("\u1041")){
            tip =stage+"\u1021\u1006\u1004\u1039\u1037\u1010\u103c\u1004\u1039 "+dateofweek+" "+miscounts+" \u101b\u1000\u1039\u101b\u103d\u102d\u101e\u100a\u1039\u104b";
        }else{
            tip =stage+"\u1021\u1006\u1004\u1039\u1037\u1010\u103c\u1004\u1039 "+dateofweek+" "+miscounts+" \u101b\u1000\u1039\u101b\u103d\u102d\u101e\u100a\u1039\u104b \u1011\u102d\u102f\u1094\u1031\u107e\u1000\u102c\u1004\u1039\u1037 \u1015\u1011\u1019\u101b\u1000\u1039 (\u101e\u102f\u102d\u1094) \u1012\u102f\u1010\u102d\u101a\u101b\u1000\u1039 \u1000\u102d\u102f\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b\u104b";
        }
        return tip;
    }
    /**
     * Maps an English weekday abbreviation to a fixed day name; any other input gives an empty
     * string.
     */
    public String etomm_day(String engday){
        String mmday = "";
        switch(engday)
        {
            case "Mon": mmday="\u1010\u1014\u101c\u1064\u102c";
                break;
            case "Tue": mmday="\u1021\u1002\u1064\u102b";
                break;
            case "Wed": mmday="\u1017\u102f\u1012\u1076\u101f\u1030\u1038";
                break;
            case "Thu": mmday="\u107e\u1000\u102c\u101e\u1015\u1031\u1010\u1038";
                break;
            case "Fri": mmday="\u1031\u101e\u102c\u107e\u1000\u102c";
                break;
            case "Sat": mmday="\u1005\u1031\u1014";
                break;
            case "Sun": mmday="\u1010\u1014\u1002\u1064\u1031\u108f\u103c";
                break;
        }
        return mmday;
    }
    /**
     * Maps stage "1" to "9" to fixed stage names; other input, such as "10", gives an empty
     * string, so the tip then starts with no stage name.
     */
    public String mmstage(String st){
        String stg="";
        switch(st){
            case "1" : stg="\u1015\u1011\u1019";
                break;
            case "2" : stg="\u1012\u102f\u1010\u102d\u101a";
                break;
            case "3" : stg="\u1010\u1010\u102d\u101a";
                break;
            case "4" : stg="\u1005\u1010\u102f\u1010\u1073";
                break;
            case "5" : stg="\u1015\u1025\u1065\u1019";
                break;
            case "6" : stg="\u1006\u1092\u1019";
                break;
            case "7" : stg="\u101e\u1010\u1071\u1019";
                break;
            case "8" : stg="\u1021\u1092\u1019";
                break;
            case "9" : stg="\u1014\u1040\u1019";
                break;
        }
        return stg;
    }
    /**
     * Same mapping as in SuccessAdapter: one ASCII digit goes to one Myanmar digit, and anything
     * else gives an empty string.
     */
    public String enumtommnum(String enu){
        String i ="";
        switch(enu){
            case "1" : i="\u1041";
                break;
            case "2" : i="\u1042";
                break;
            case "3" : i="\u1043";
                break;
            case "4" : i="\u1044";
                break;
            case "5" : i="\u1045";
                break;
            case "6" : i="\u1046";
                break;
            case "7" : i="\u1047";
                break;
            case "8" : i="\u1048";
                break;
            case "9" : i="\u1049";
                break;
            case "0" : i="\u1040";
                break;
        }
        return i;
    }
    /**
     * Position 0 reads dayposition[0], and every other position, including 5, reads
     * dayposition[1].
     */
    public String dayremain(int i){
       if (i==0){
           return String.valueOf(dayposition[0]);
       }else{
           return String.valueOf(dayposition[1]);
       }
    }

    /**
     * Converts digit by digit, so "25" becomes two digits, while a non-digit such as '-' is
     * dropped, which means a negative count loses its sign.
     */
    public String engtommnumconvert(String enuinput){
        String output ="";
        for(int i=0;i<enuinput.length();i++){
            output =  output +enumtommnum(String.valueOf(enuinput.charAt(i)));
        }
        return output;
    }
    /**
     * true saves the user's selection, if the stage has a day today. false saves a fixed
     * first-stage text and day 1. Both paths commit, mark the start through SettingFinish, record
     * the start and today dates, clear today's status, and then move to countbeed.
     */
    public void configure_set(boolean rec){
        if(rec){
            // With no day of the chosen stage falling on today there is no day count to store.
            if (stagecontents.getSelectedItem() == null) return;
            editor.putString("stage_ptext",stage_sharpref);
            editor.putInt("day_count",dayCount);
            editor.putBoolean("mission start",true);
            // commit writes synchronously, so these values are stored before countbeed starts.
            editor.commit();
            SettingFinish s_finish =new SettingFinish(this);
            s_finish.setStart();
            // The start date is moved back by dayCount minus one days, so that today counts as day
            // dayCount.
            setStartDate(dayCount);
            setToday_date();
            setToday_count_status(false);
            Intent intent = new Intent(this,countbeed.class);
            // Finishing before startActivity takes this screen off the back stack, and the new
            // activity still starts.
            finish();
            startActivity(intent);
        }
        else if(!rec){
            // With the fixed day 1, the start date stored below is today.
            editor.putString("stage_ptext","\u1015\u1011\u1019\u1021\u1006\u1004\u1039\u1037");
            editor.putInt("day_count",1);
            editor.putBoolean("mission start",true);
            editor.commit();
            SettingFinish s_finish =new SettingFinish(this);
            s_finish.setStart();
            setStartDate(1);
            setToday_date();
            setToday_count_status(false);
            Intent intent = new Intent(this,countbeed.class);
            finish();
             startActivity(intent);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.misc,menu);
        for(int f =0;f<menu.size();f++){

            MenuItem mi = menu.getItem(f);
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu!=null && subMenu.size() >0 ) {
                for (int j=0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                }
            }

        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each handled item opens its activity, and the superclass result is then returned for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.about_but:
                startActivity(new Intent(configure.this, About.class));
                break;
            case R.id.setting:
                startActivity(new Intent(configure.this, Setting.class));
                break;
            case R.id.achieve:
                startActivity(new Intent(configure.this, success.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Wraps the whole title, from 0 to its length, in a CustomTypefaceSpan that uses the given
     * font.
     */
    private void applyfontTomenuItem(MenuItem mi, Typeface font) {
        SpannableString span=new SpannableString(mi.getTitle());
        span.setSpan(new CustomTypefaceSpan("", font), 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(span);
    }

    /**
     * Stores today as dd/MM/yyyy under "today", using the device's default locale and time zone.
     */
    public void setToday_date() {
        Date date =new Date();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd/MM/yyyy");
        editor.putString("today",simpleDateformat.format(date));
        editor.commit();
    }
    /**
     * Stores the flag under today_status; both configure_set paths pass false.
     */
    public void setToday_count_status(boolean ad) {
            editor.putBoolean("today_status", ad);
            editor.commit();
    }
    /**
     * Adds 1 minus days to today's date: days=1 gives today and days=5 gives the date four days
     * earlier, with Calendar.add rolling across months and years.
     */
    public void setStartDate(int days) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days * -1 + 1);
        Date current = new Date(cal.getTimeInMillis());
        editor.putString("Start Date", dateFormat.format(current));
        editor.commit();
    }

    /**
     * The positive button starts with fixed values through configure_set(false). The negative
     * button closes this screen and opens MainActivity. Because the dialog is cancelable, a back
     * press or outside tap just closes it and leaves this screen shown.
     */
    public void confirm_start() {
       String msg = TxC.getText("\u101e\u1004\u1039 \u1000\u102d\u102f\u1038\u1014\u101d\u1004\u1039\u1038 \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1005\u1010\u1004\u1039\u101c\u102d\u102f\u1010\u102c\u1019\u103d\u1014\u1039\u1015\u102b\u101e\u101c\u102c\u1038?");
        new AlertDialog.Builder(this).setMessage(msg).setCancelable(true).setPositiveButton(TxC.getText("\u101f\u102f\u1010\u1039\u1015\u102b\u1010\u101a\u1039"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                            configure_set(false);
                    }
                }).setNegativeButton(TxC.getText("\u1019\u101f\u102f\u1010\u1039\u1015\u102b"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(configure.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                    }
                }).show();
    }
}
