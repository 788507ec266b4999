/*
 * Converts ASCII digit strings into the characters U+1040 to U+1049, one per digit, for display.
 */
package aero.com.koenawin.utils;

public class ConverionUtil {

    /**
     * Takes one-character strings. The digit d maps to U+1040 plus d, and any other input,
     * including empty or multi-character text, maps to the empty string.
     */
    public static String enumtommnum(String text){
        switch (text){
            case "0":
            {
                return "\u1040";
            }

            case "1":{
                return "\u1041";
            }

            case "2":{
                return "\u1042";
            }

            case "3":{
                return "\u1043";
            }

            case "4":{
                return "\u1044";
            }

            case "5":{
                return "\u1045";
            }

            case "6":{
                return "\u1046";
            }

            case "7":{
                return "\u1047";
            }

            case "8":{
                return "\u1048";
            }

            case "9":{
                return "\u1049";
            }

            default:{
                return "";
            }

        }

    }

    //engtommconvert
    public static String engtommnumconvert(String text){
        String num = "";
        int length = text.length();
        // Non-digits vanish rather than pass through: "1a2" becomes two characters, U+1041 then
        // U+1042, and an empty input returns an empty string.
        for(int i = 0 ; i<length ;i++){
            char m = text.charAt(i);
            num = num + enumtommnum(String.valueOf(m));

        }

        return num;
    }
}
