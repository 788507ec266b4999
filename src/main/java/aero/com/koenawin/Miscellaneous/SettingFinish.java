/*
 * Writes and reads the ritual's progress in the private preferences file "pname", the same file
 * CoreUtil opens through Constants.prefname, so the keys here must match the constants CoreUtil
 * reads. start and Everything reset the state to day one, while the other methods set or read
 * single values. One editor, created in the constructor, is reused by every writing method, and
 * each write is committed synchronously before the method returns.
 */
package aero.com.koenawin.Miscellaneous;

import static aero.com.koenawin.Predefined.Constants.IS_MISSION_START;
import static aero.com.koenawin.Predefined.Constants.TODAY;
import static aero.com.koenawin.Predefined.Constants.TODAY_COUNT_STATUS;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SettingFinish {

    Context context;
    private String prefname = "pname";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public SettingFinish(Context context) {
        this.context = context;
        // Mode 0 is MODE_PRIVATE.
        sharedPreferences = this.context.getSharedPreferences(prefname, 0);
        editor = sharedPreferences.edit();
    }

    public void setStart(){
        // This literal equals Constants.IS_RITUAL_FINISH, which CoreUtil.isKoeNaWinCompleted
        // reads.
        editor.putBoolean("isRitualFinish",false);
        editor.commit();

    }

    public void setFinish(){
        editor.putBoolean("isRitualFinish",true);
        editor.commit();
    }

    public boolean getFinish(){

        return sharedPreferences.getBoolean("isRitualFinish",false);
    }

    public void setRestart(){
        editor.putBoolean("restart",true);
        editor.commit();
    }

    public void setRestartOff(){
        editor.putBoolean("restart",false);
        editor.commit();
    }

    public boolean getRestart(){
        return sharedPreferences.getBoolean("restart",false);
    }

    public void Everything(){
        setStart();
        editor.putBoolean(TODAY_COUNT_STATUS,false);
        editor.commit();

        editor.putBoolean(IS_MISSION_START,true);
        editor.commit();

        editor.putInt("day_count",1);
        editor.commit();

        //date
        SimpleDateFormat df =new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();

        String date_string = df.format(date);
        editor.putString(TODAY,date_string);
        editor.commit();

        //stage text
        editor.putString("stage_ptext","abc");
        editor.commit();

        //start date
        String start_date = df.format(date);
        // Formatted from the same Date as TODAY, so both entries hold today's dd/MM/yyyy string,
        // the form CoreUtil parses and compares.
        editor.putString("Start Date",start_date);
        editor.commit();
    }

    public void start(){
        editor.putString("stage_ptext","\u1015\u1011\u1019\u1021\u1006\u1004\u1039\u1037");
        editor.putInt("day_count",1);
        editor.putBoolean(IS_MISSION_START,true);
        editor.commit();
        setStart();

        // Day 1 makes the stored start date today, so CoreUtil.getStageday returns 1 until the
        // date changes.
        setStartDate(1);
        setToday_date();
        setToday_count_status(false);

    }

    public void setToday_date(){
        SimpleDateFormat df =new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        String date_string = df.format(date);
        editor.putString(TODAY,date_string);
        editor.commit();
    }

    public void setToday_count_status(boolean isFinish){
        editor.putBoolean(TODAY_COUNT_STATUS,isFinish);
        editor.commit();
    }

    public void setStartDate(int day){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        // Shifts back by day minus 1 days so that today counts as the given day. With day 5 the
        // start is four days ago, and getStageday then yields 4 full days plus 1, which is 5.
        cal.add(Calendar.DATE, day *-1 + 1);

        Date startDate = new Date(cal.getTimeInMillis());
        String sdf_string = sdf.format(startDate);
        editor.putString("Start Date",sdf_string);
        editor.commit();
    }

}
