/*
 * Shows an alert dialog with the given message, then gives its message view the supplied typeface
 * and centres it horizontally. The message TextView is looked up after show(), once the dialog's
 * views exist.
 */
package aero.com.koenawin;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class ShowDialog {
    public static void showdialog(Context context, Typeface font, String text){
        AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(context).setMessage(text);
        AlertDialog alertDialog = alertDialogBuilder.show();

        TextView textView = alertDialog.findViewById(android.R.id.message);
        textView.setTypeface(font);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
