/*
 * Shared preference keys, alarm request codes, notification ids and display strings used across
 * the app. The key values, not the field names, decide which stored entry is read, so two fields
 * with equal values address the same entry.
 */
package aero.com.koenawin.Predefined;

public class Constants {

    /**
     * Matches the file name SettingFinish opens, so both classes share one preferences file.
     */
    public static final String prefname = "pname";

    public static final String emaiaddr = "contact@developer.example";
    public static final String APP_LINK = "https://play.google.com/store/apps/details?id=aero.com.koenawin&hl=en";
    /**
     * Same value as IS_MISSION_START, so both name one preference entry.
     */
    public static final String KOENAWINSTARTKEY = "mission start";
    public static final String IS_RITUAL_FINISH = "isRitualFinish";
    public static final long SPLASH_DELAY = 1500;
    /**
     * Request codes for the PendingIntents in CoreUtil; keeping them distinct stops one repeating
     * alarm from replacing the other.
     */
    public static final int NOTI_ALARM_CODE = 131;
    public static final int VAGE_ALARM_CODE = 121;

    /**
     * CoreUtil.recallNotiSetTime reads these keys with defaults 21 and 0.
     */
    public static final String HOUR_OF_DAY_KEY = "HOUR";
    public static final String MINUTE_KEY = "textmin";

    public static final String IS_UNI_DEV = "isDeviceSupportUnicode";
    public static final String IS_MISSION_START = "mission start";
    public static final String TODAY_COUNT_STATUS= "today_status";
    public static final String VAGE_NOTI_ON = "isVageNotiOn";

    public static final String AUTO_NIGHT_MODE = "isAutoNight";

    public static final String TODAY = "today";
    /**
     * Equals the platform's boot-completed broadcast action.
     */
    public static final String BOOT_COMPLETE = "android.intent.action.BOOT_COMPLETED";

    public static final String IS_OLD_VER = "isOldVersion";

    /**
     * Ends with a colon and a space because CoreUtil appends the day's contents directly after it.
     */
    public static final String TODAY_REGIME = "\u101a\u1031\u1014\u1094\u1005\u102d\u1015\u1039\u101b\u1019\u100a\u1039\u1037 \u1002\u102f\u100f\u1039\u1031\u1010\u102c\u1039 : ";
    public static final String TODAY_VAGETARIAN = "\u101a\u1031\u1014\u1094\u101e\u100a\u1039 \u101e\u1010\u1039\u101e\u1010\u1039\u101c\u103c\u1010\u1039\u1005\u102c\u1038\u101b\u1019\u100a\u1039\u1037 \u1031\u1014\u1094\u103b\u1016\u1005\u1039\u101e\u100a\u1039";
    public static final String TOMORROW_VAGETARIAN = "\u1019\u1014\u1000\u1039\u103b\u1016\u1014\u1039\u101e\u100a\u1039 \u101e\u1010\u1039\u101e\u1010\u1039\u101c\u103c\u1010\u1039\u1005\u102c\u1038\u101b\u1019\u100a\u1039\u1037\u1031\u1014\u1094\u103b\u1016\u1005\u1039\u101e\u100a\u1039";

    public static final String UNFINISHED_STRING = "\u101e\u1004\u1039 \u101a\u1031\u1014\u1094\u1021\u1010\u103c\u1000\u1039 \u1021\u1013\u102d\u1092\u102c\u1014\u1039 \u1015\u102f\u1010\u102e\u1038\u1019\u1005\u102d\u1015\u1039\u101b\u1031\u101e\u1038\u1015\u102b\u104b";
    public static final int VAGE_NOTI = 1883;
    public static final int COUNTING_NOTI = 1881;

    public static final String AD_APP_ID = "YOUR_AD_UNIT_ID";

}
