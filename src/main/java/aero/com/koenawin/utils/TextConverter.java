/*
 * Wraps a Zawgyi-to-Unicode transliterator and a flag read from the pname preferences. getTText
 * converts only when isDeviceSupportUnicode was true at construction, while zToU always converts.
 */
package aero.com.koenawin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.myanmartools.TransliterateZ2U;

public class TextConverter {
    SharedPreferences setting;
    SharedPreferences.Editor editor;
    private TransliterateZ2U converter;
    boolean isUni;

    public TextConverter(Context con) {
        setting = con.getSharedPreferences("pname", Context.MODE_PRIVATE);
        editor = setting.edit();
        converter = new TransliterateZ2U("Zawgyi to Unicode");
        // The flag is read only here, so a later change to the preference is not seen by this
        // instance. A missing key counts as false and leaves text unchanged.
        isUni = setting.getBoolean("isDeviceSupportUnicode",false);
    }

    public String zToU(String inputText) {
        return converter.convert(inputText);
    }

    public String getTText(String input) {
        String re = input;
        if (isUni) {
            re = converter.convert(re);
        }
        return re;
    }

    public String uToZ(String inputText) {
        // Unicode to Zawgyi conversion is not implemented; the input is returned unchanged.
        return inputText;
    }

}
