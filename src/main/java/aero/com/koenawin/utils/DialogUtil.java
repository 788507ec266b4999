/*
 * Shows a "What's new" dialog built from whatsnew_dialog_layout, whose privacy-policy text opens a
 * browser, and records in the shared preferences that the dialog was acknowledged. State lives in
 * static fields, so each makeCustomDialog call overwrites the Context that goToBrowser later uses.
 */
package aero.com.koenawin.utils;

import aero.com.koenawin.Predefined.Constants;
import aero.com.koenawin.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DialogUtil {
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;
    static Context mContext;

    public static void makeCustomDialog(Context context){

        mContext = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("What's new");

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogLayout = inflater.inflate(R.layout.whatsnew_dialog_layout,null);

        TextView privacyPolicyLink = dialogLayout.findViewById(R.id.privacy_policy);
        privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
        // The click listener opens the page through goToBrowser, which starts the activity with
        // the static mContext.
        privacyPolicyLink.setOnClickListener(v-> goToBrowser());

        builder.setView(dialogLayout);
        // Only the OK button stores IS_OLD_VER as true; dismissing the dialog any other way leaves
        // the flag unchanged.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharedPreferences = context.getSharedPreferences(Constants.prefname,0);
                editor = sharedPreferences.edit();
                editor.putBoolean(Constants.IS_OLD_VER,true);
                editor.commit();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    private static void goToBrowser(){
        // ACTION_VIEW with an https URI lets the system pick an app that can show the page.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://company.example/website/privacypolicy"));
        mContext.startActivity(intent);
    }

}
