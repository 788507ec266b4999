/*
 * Static variant of TextConverter. getInstance creates the converter once and rereads
 * isDeviceSupportUnicode on each call, and static getText uses that shared state.
 */
package aero.com.koenawin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.myanmartools.TransliterateZ2U;

public class TxC {
    private static SharedPreferences setting;
    private static SharedPreferences.Editor editor;
    private static TransliterateZ2U zawgyiConverter;
    private static Context appContext;
    private static TxC instance;
    private static boolean isUni;

    /**
     * Every field is static, so each call refreshes the flag for all callers, and the returned
     * instance holds nothing of its own.
     */
    public static TxC getInstance(Context con) {
        setting = con.getSharedPreferences("pname", Context.MODE_PRIVATE);
        isUni = setting.getBoolean("isDeviceSupportUnicode",false);
        if (zawgyiConverter == null) {
            zawgyiConverter = new TransliterateZ2U("Zawgyi to Unicode");
        }
        if (instance == null) {
            instance = new TxC();
        }
        return instance;
    }

    /**
     * If getInstance has not run yet, isUni is still false and the input comes back unchanged.
     */
    public static String getText(String input) {
        String re = input;
        if (isUni) {
            re = zawgyiConverter.convert(re);
        }
        return re;
    }

}
