/*
 * Serves a prebuilt SQLite database that ships in the app's assets. importIfNotExist must run
 * before any query: it probes for the database file and, if the file cannot be opened, creates an
 * empty file and overwrites it with the asset of the same name. The query methods then open the
 * database through SQLiteOpenHelper and return raw Cursors over the data table, the meaning table
 * and the success log, and callers must close those cursors. onCreate and onUpgrade are empty
 * because the schema comes from the copied file, not from code.
 */
package aero.com.koenawin;

import static aero.com.koenawin.DataContract.DATAMEANTABLE;
import static aero.com.koenawin.DataContract.DATATABLE;
import static aero.com.koenawin.DataContract.DAYCOUNT_COL;
import static aero.com.koenawin.DataContract.DAYS_COL;
import static aero.com.koenawin.DataContract.MTABLE_SHORT;
import static aero.com.koenawin.DataContract.STAGE_COL;
import static aero.com.koenawin.DataContract.SUCCESS_TABLE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private String dbName;
    private String db_path;
    private Context context;


    public DatabaseOpenHelper(Context context,String name) {

        super(context,name,null,VERSION);
        this.dbName = name;
        this.context = context;
        // This is the database directory with a trailing slash. db_path+dbName is both the file
        // that checkExist probes and the target that copyDatabase writes.
        db_path  = context.getDatabasePath(name).getParent()+"/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {



    }

    public boolean checkExist(){
        SQLiteDatabase checkDb = null;
        try {
            // A missing or unreadable file makes the read-only open throw SQLiteException, which
            // leaves checkDb null, and null is the "absent" answer returned below.
            checkDb = SQLiteDatabase.openDatabase(db_path+dbName, null, SQLiteDatabase.OPEN_READONLY);

        }catch (SQLiteException e){
            e.printStackTrace();
        }
          if (checkDb != null){

              checkDb.close();
          }
        return checkDb != null;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {


        db.disableWriteAheadLogging();
        super.onOpen(db);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {

        // Write-ahead logging is switched off here and again in onOpen, so the connection keeps
        // its data in the single database file rather than in extra log files.
        db.disableWriteAheadLogging();
        super.onConfigure(db);
    }

    public void importIfNotExist() throws IOException {
        //if database don't exist
        boolean exist = checkExist();
        if (exist){

        }else{
            //create blank database
            this.getReadableDatabase();
            close();

            try{
                copyDatabase();
            }catch (IOException e){
                // A failed copy surfaces as an unchecked Error instead of the IOException that the
                // method declares.
                throw new Error("Error copying database");
            }

        }

    }

    private void copyDatabase() throws IOException {

        // The asset is looked up under the database name, so the assets folder must hold a file
        // named exactly dbName.
        InputStream inputstream = context.getAssets().open(dbName);
        String outfilename = db_path + dbName;
        OutputStream output = new FileOutputStream(outfilename);
        byte[] buffer = new byte[4096];
        int length;

        // The stream is copied in 4096-byte chunks until read stops returning data. For example, a
        // 10000-byte asset is written as 4096, 4096 and then 1808 bytes.
        while ((length= inputstream.read(buffer))>0){
            output.write(buffer,0,length);

        }
        output.flush();
        output.close();
        inputstream.close();
        // Closing the helper makes the next getReadableDatabase open the freshly copied file
        // rather than the blank one.
        close();
    }

    public Cursor getData(String stage,String days){

        SQLiteDatabase db = this.getReadableDatabase();
        String daylang;
        // Maps an English three-letter day abbreviation to the string stored in the days column.
        // Any other input becomes an empty string, which the query then compares literally.
        switch (days){
            case "Mon":
                daylang = "\u1010\u1014\u101c\u1064\u102c";
                break;
            case "Tue":
                daylang = "\u1021\u1002\u1064\u102b";
                break;
            case "Wed":
                daylang = "\u1017\u102f\u1012\u1076\u101f\u1030\u1038";
                break;
            case "Thu":
                daylang = "\u107e\u1000\u102c\u101e\u1015\u1031\u1010\u1038";
                break;
            case "Fri":
                daylang = "\u1031\u101e\u102c\u107e\u1000\u102c";
                break;
            case "Sat":
                daylang = "\u1005\u1031\u1014";
                break;
            case "Sun":
                daylang = "\u1010\u1014\u1002\u1064\u1031\u108f\u103c";
                break;
            default:
                daylang = "";
                break;
        }

        String query = "select * from "+DATATABLE+" where "+STAGE_COL+
                "=? and "+DAYS_COL+"=?";

        // Both stage and the mapped day are bound as parameters, so each is compared as text.
        return db.rawQuery(query,new String[]{stage,daylang});
    }

    public Cursor getElementData(){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from "+DATATABLE;

        return db.rawQuery(query,null);
    }

    public Cursor getdayContents(int day){
        SQLiteDatabase db = this.getReadableDatabase();
        // day is an int concatenated into the SQL, so only numeric text reaches this query.
        String query = "select * from "+DATATABLE+" where "+DAYCOUNT_COL+"="+day;

        return db.rawQuery(query,null);
    }

    public Cursor getMeaning(String shorts){

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from "+DATAMEANTABLE +" where "+
                MTABLE_SHORT+"=?";

        return db.rawQuery(query,new String[]{shorts});
    }

    /**
     * Returns true and shows a short toast once a row is added. The two date strings are stored
     * exactly as given, without any format check.
     */
    public boolean insertSuccessData(String start_date,String end_date){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("start_date",start_date);
        cv.put("end_date",end_date);
        // insert returns -1 when no row was written: then no toast, and false.
        if (db.insert(SUCCESS_TABLE,null,cv) == -1) return false;
        Toast.makeText(context,"insert successfull",Toast.LENGTH_SHORT).show();

        return true;
    }

    public Cursor getSuccesslog(){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from "+SUCCESS_TABLE;

        return db.rawQuery(query,null);
    }

}
