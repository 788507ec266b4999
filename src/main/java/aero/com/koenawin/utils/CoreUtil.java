/*
 * Answers ritual-state questions from the preferences file SettingFinish writes, works out the
 * current stage day from the stored start date, reads that day's rows from database.db, and
 * schedules two repeating alarms. The reminder path runs from recallNotiSetTime to
 * setNotificationTime, then through the alarm to UnfinishedCountAlertReceiver, which calls
 * issueUnfinishedCountingAlertNoti to check the flags and build text from
 * today_contents(getStageday()). Dates are formatted, parsed and compared as dd/MM/yyyy strings in
 * the default time zone.
 */
package aero.com.koenawin.utils;

import aero.com.koenawin.DatabaseOpenHelper;
import aero.com.koenawin.Predefined.Constants;
import aero.com.koenawin.Receiver.UnfinishedCountAlertReceiver;
import aero.com.koenawin.Receiver.VagetarianAlertReceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CoreUtil {
    Context mContext;
    DatabaseUtil databaseUtil;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor prefEditor;
    AlarmManager alarmManager;

    public CoreUtil(Context context){
        this.mContext = context;
        databaseUtil = new DatabaseUtil(mContext);
        sharedPreferences = mContext.getSharedPreferences(Constants.prefname,0);
        prefEditor  = sharedPreferences.edit();
        // The alarm service is fetched once and reused by both scheduling methods.
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    public boolean isKoeNaWinStarted(){
        return sharedPreferences.getBoolean(Constants.IS_MISSION_START,false);
    }

    public boolean isKoeNaWinCompleted(){
        return sharedPreferences.getBoolean(Constants.IS_RITUAL_FINISH,false);
    }

    public void setStartFalse(){
        prefEditor.putBoolean(Constants.IS_MISSION_START,false);
        prefEditor.commit();
    }

    public void setVageNoti(boolean isOn){
        prefEditor.putBoolean(Constants.VAGE_NOTI_ON,isOn);
        prefEditor.commit();
    }

    public boolean isVegeNotiOn(){
        return sharedPreferences.getBoolean(Constants.VAGE_NOTI_ON,false);
    }

    public String getDate() {

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();

        return df.format(date);
    }

    public String getDatefromSetting(){

        return sharedPreferences.getString(Constants.TODAY,"");
    }

    /**
     * Returns the date that lies the given number of days before today, in the same pattern: 1
     * gives yesterday, 0 gives today, and a negative value gives a future date.
     */
    public String getOtherDate(int day){

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, day *-1);
        Date yesterday = new Date(cal.getTimeInMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(yesterday);
    }

    /**
     * Returns true when the ritual is not started or is already completed, since no counting is
     * due then; otherwise it reports whether today is marked finished.
     */
    public boolean isTodayCountingFinished(){

        if (isKoeNaWinStarted()){
            if (isKoeNaWinCompleted()){
                return true;
            }else {
                if (is_today_finish_ornot()){
                    return true;
                }else {
                    return false;
                }
            }
        }else {
            return true;
        }
    }

    public boolean isTodayCountingComplete(){
        return false;
    }

    /**
     * Today's stored status counts only if the stored TODAY string equals today's date; a stale,
     * yesterday's or empty stored date leaves the result false.
     */
    public boolean is_today_finish_ornot(){

        boolean isFinished = false;
        String today_date = getDate();
        String date_setting = getDatefromSetting();
        if (today_date.equals(date_setting)){
            isFinished = sharedPreferences.getBoolean(Constants.TODAY_COUNT_STATUS, false);
        }

        String yesterday_date = getOtherDate(1);

        if (date_setting.equals(yesterday_date)){
            isFinished = false;
        }

        return isFinished;
    }

    /**
     * Reads every row for the day but keeps only the last one, formatted as the contents, then the
     * count in U+1040-range digits in parentheses, then a fixed suffix. No rows returns an empty
     * string, and the helper and cursor are opened and closed on each call.
     */
    public String today_contents(int day_num){
        DatabaseOpenHelper dbh = new DatabaseOpenHelper(mContext,"database.db");
        String cons = "";
        Cursor cursor = dbh.getdayContents(day_num);
        if (cursor.moveToFirst()){
            do {
                String contents = cursor.getString(cursor.getColumnIndex("contents"));
                String mm_count = ConverionUtil.engtommnumconvert(cursor.getString(cursor.getColumnIndex("count")));
                cons = contents+" ("+mm_count+") \u1015\u1010\u1039";
            }while (cursor.moveToNext());
        }
        cursor.close();
        dbh.close();
        return cons;
    }

    /**
     * True only when the day's vagetarian column is exactly "TRUE", case included; a day with no
     * row yields "" and so false.
     */
    public boolean isVagetarianDay(int stage_day){
        boolean isVagetarian = false;
        if (databaseUtil.vage_contents(stage_day).equals("TRUE")){
            isVagetarian = true;
        }
        return isVagetarian;
    }

    /**
     * Same test applied to stage_day plus 1, the next day.
     */
    public boolean isVagetarianTMW(int stage_day){
        boolean isVagetarian = false;
        if (databaseUtil.vage_contents(stage_day+1).equals("TRUE")){
            isVagetarian = true;
        }
        return isVagetarian;
    }

    /**
     * Counts whole days from the stored start date, parsed as local midnight, to now, then adds 1.
     * A start of today gives 1; a start of yesterday gives a gap between one and two days, which
     * truncates to 1, so the result is 2. A missing or unparsable start date makes parse throw,
     * and the method returns 0.
     */
    public int getStageday(){
        String start_date = sharedPreferences.getString("Start Date","");

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        int stageDay = 0;

        Calendar cal = Calendar.getInstance();
        Date curDate = new Date(cal.getTimeInMillis());

        try {
            Date d1 = df.parse(start_date);
            long diff = curDate.getTime() - d1.getTime();
            stageDay = (int) (diff / (1000 * 60 * 60 * 24)) + 1;

            return stageDay;
        }catch (Exception e){
            return stageDay;
        }
    }

    /**
     * Anchors the first trigger at today's midnight, which has already passed, so the first
     * broadcast comes soon after scheduling and then roughly every six hours with inexact timing.
     * Reusing request code 121 with FLAG_UPDATE_CURRENT makes a repeat call replace the existing
     * alarm instead of adding one.
     */
    public void setVagetarianAlertCheckAlarm(){

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        Intent alarmIntent = new Intent(mContext, VagetarianAlertReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, Constants.VAGE_ALARM_CODE, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR *6, pendingIntent);

    }

    /**
     * Schedules a daily inexact broadcast to UnfinishedCountAlertReceiver starting at the given
     * time; a time already past today fires soon after the call. Request code 131 makes each call
     * replace the previous reminder.
     */
    public void setNotificationTime(Calendar time){

        Intent notiIntent = new Intent(mContext,UnfinishedCountAlertReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,Constants.NOTI_ALARM_CODE,notiIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,time.getTimeInMillis(),AlarmManager.INTERVAL_DAY,pendingIntent);
    }

    public void issueUnfinishedCountingAlertNoti(){
        if (isKoeNaWinStarted()){
            if (!isKoeNaWinCompleted()){
                if (!is_today_finish_ornot()){
                    NotiUtils notiUtils = new NotiUtils();
                    notiUtils.issueCompatNoti(mContext,Constants.UNFINISHED_STRING, Constants.TODAY_REGIME+today_contents(getStageday()),Constants.COUNTING_NOTI);
                }
            }
        }
    }

    /**
     * Rebuilds the reminder alarm from the stored hour and minute, defaulting to the app's 21:00.
     * Seconds and milliseconds stay those of the current time.
     */
    public void recallNotiSetTime(){
        Calendar calendar = Calendar.getInstance();
        int hr = sharedPreferences.getInt(Constants.HOUR_OF_DAY_KEY,21);
        int min = sharedPreferences.getInt(Constants.MINUTE_KEY,0);
        calendar.set(Calendar.HOUR_OF_DAY,hr);
        calendar.set(Calendar.MINUTE,min);
        setNotificationTime(calendar);
    }

}
