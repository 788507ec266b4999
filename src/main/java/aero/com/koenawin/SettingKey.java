/*
 * Three private constants naming preference keys: today, previous day and day count.
 */
package aero.com.koenawin;

public class SettingKey {
    private static final String today_boolean = "today";
    private static final String pday_boolean = "previous_day";
    private static final String daycount = "daycount";
}
