/*
 * Lists the recorded completed runs. Each row of the success log has its start_date and end_date
 * wrapped in a Success_record_model, and the list goes to a SuccessAdapter on the ListView. A
 * total line shows how many records there are, with its digits converted. With no rows it shows
 * the no-record text instead and returns before the list or total is set. The font from assets is
 * applied to the title, no-record and total views.
 */
package aero.com.koenawin;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class success extends AppCompatActivity {
    ArrayList<Success_record_model> arrayList;
    DatabaseOpenHelper databaseOpenHelper;
    TextView titleText, no_record, total;
    ListView listView;
    boolean norecord = true;
    Typeface mmfont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate, since it needs only the assets.
        mmfont = Typeface.createFromAsset(getAssets(), "Zawgyi-One.ttf");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        final TextView no_rec = findViewById(R.id.no_record_id);
        // Hidden at start and shown again only when the log is empty.
        no_rec.setVisibility(View.GONE);
        titleText = findViewById(R.id.title_text);
        titleText.setTypeface(mmfont);

        // The same view id as no_rec, so both fields point to one view.
        no_record = findViewById(R.id.no_record_id);
        no_record.setTypeface(mmfont);

        total = findViewById(R.id.counter_id);
        total.setTypeface(mmfont);

        databaseOpenHelper = new DatabaseOpenHelper(this, "database.db");
        try {
            // An import failure is only printed; the log query still runs.
            databaseOpenHelper.importIfNotExist();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Cursor cursor = databaseOpenHelper.getSuccesslog();
        // The early exit closes the cursor and the helper itself, because the close calls further
        // down are skipped.
        if (!cursor.moveToFirst()) {
            no_rec.setVisibility(View.VISIBLE);
            cursor.close();
            databaseOpenHelper.close();
            return;
        }
        arrayList = new ArrayList<>();
        // Always true here, since the check above already moved to the first row.
        if (cursor.moveToFirst()) {
            do {
                Success_record_model success_record_model = new Success_record_model(cursor.getString(cursor.getColumnIndex("start_date")), cursor.getString(cursor.getColumnIndex("end_date")));
                arrayList.add(success_record_model);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        databaseOpenHelper.close();

        SuccessAdapter adapter = new SuccessAdapter(getApplicationContext(), arrayList);
        listView = findViewById(R.id.success_listView);
        listView.setAdapter(adapter);
        // engtommnumconvert handles multi-digit totals; 12 becomes two converted digits.
        total.setText("\u1021\u1080\u1000\u102d\u1019\u1039\u1021\u1031\u101b\u1021\u1010\u103c\u1000\u1039 (" + engtommnumconvert(String.valueOf(arrayList.size())) + ")");

    }

    /**
     * Maps a one-character digit string to the character in its case; anything else gives "".
     */
    public String enumtommnum(String input) {
        String output = "";
        switch (input) {
            case "1":
                output = "၁";
                break;
            case "2":
                output = "၂";
                break;
            case "3":
                output = "၃";
                break;
            case "4":
                output = "၄";
                break;
            case "5":
                output = "၅";
                break;
            case "6":
                output = "၆";
                break;
            case "7":
                output = "၇";
                break;
            case "8":
                output = "၈";
                break;
            case "9":
                output = "၉";
                break;
            case "0":
                output = "၀";
                break;

        }
        return output;
    }

    /**
     * Converts digit by digit and joins the results; characters that are not digits map to "" and
     * are dropped.
     */
    public String engtommnumconvert(String input) {
        char value;
        String op = "";
        int inputlength = input.length();
        for (int x = 0; x < inputlength; x++) {
            value = input.charAt(x);
            String nu_value = enumtommnum(String.valueOf(value));
            op += nu_value;
        }
        return op;
    }
}
