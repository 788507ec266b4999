/*
 * Looks up the vagetarian column of database.db for one stage day, opening and closing a
 * DatabaseOpenHelper on each call; CoreUtil compares the result with "TRUE".
 */
package aero.com.koenawin.utils;

import aero.com.koenawin.DatabaseOpenHelper;

import android.content.Context;
import android.database.Cursor;

public class DatabaseUtil {

    Context mContext;

    public DatabaseUtil(Context context){
        this.mContext = context;
    }

    public String vage_contents(int stage_day){
        String contents = "";
        DatabaseOpenHelper dbh = new DatabaseOpenHelper(mContext,"database.db");
        Cursor cursor = dbh.getdayContents(stage_day);
        // With several rows the last one wins; with none, the empty string is returned.
        if (cursor.moveToFirst()){
            do {
                contents = cursor.getString(cursor.getColumnIndex("vagetarian"));
            }while (cursor.moveToNext());
        }
        cursor.close();
        dbh.close();

        return contents;
    }
}
