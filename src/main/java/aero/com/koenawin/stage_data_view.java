/*
 * Shows the stage table as an expandable list. The group headers are stage names from the
 * stage_array resource, and the day rows read from the database become their children, nine rows
 * per header. When the "mission start" preference is set, it also works out the current day number
 * and stage and writes them, with a mission flag, into StagedataObj's static fields before
 * ExtendListAdapter is built. prepareListData must run before the adapter is created, and
 * get_duration only after the preferences are loaded.
 */
package aero.com.koenawin;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class stage_data_view extends AppCompatActivity {

    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    ExpandableListAdapter listAdapter;
    ExpandableListView expandableListView;
    /**
     * Both stay 0 unless "mission start" is set.
     */
    int daycount = 0;
    int stagecount = 0;
    SharedPreferences setting;
    TextView note;
    Typeface mmfont;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage_data_view);

        expandableListView = findViewById(R.id.exp_listview);

        // Fills listDataHeader and listDataChild, which the adapter below takes.
        prepareListData();
        toolbar = findViewById(R.id.toolbar_id);
        TextView  titleView = findViewById(R.id.toolbar_title);
        TextView finish_button = findViewById(R.id.finish);
        titleView.setText("\u1021\u1013\u102d\u100c\u102c\u1014\u1039\u1021\u1006\u1004\u1039\u1037\u1019\u103a\u102c\u1038");
        finish_button.setText("");
        // The same "pname" file that counting names as prefname.
        setting = getSharedPreferences("pname", 0);
        if (setting.getBoolean("mission start", false)) {

            daycount = get_duration();
            stagecount = stage(daycount);
            // Recomputes the day number instead of reusing daycount; both come from the same
            // preference.
            StagedataObj.daycount = get_duration();
            StagedataObj.stagecount = stagecount;
            StagedataObj.mission = true;
        }
        // Built after StagedataObj is updated.
        listAdapter = new ExtendListAdapter(listDataChild, this, listDataHeader);
        // setting list adapter
        expandableListView.setAdapter(listAdapter);

        note = findViewById(R.id.note_tv);
        note.setTypeface(mmfont);


    }

    public void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        List<String> daydata = new ArrayList<>();
        DatabaseOpenHelper db_all = new DatabaseOpenHelper(getApplicationContext(), "database.db");
        try {
            // An import failure is only printed; the query below still runs.
            db_all.importIfNotExist();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Cursor c2 = db_all.getElementData();
        if (c2.moveToFirst()) {
            do {
                String days = c2.getString(c2.getColumnIndex("days"));
                String no_count = c2.getString(c2.getColumnIndex("count"));
                // Only single-digit counts convert, and any other value shows as empty inside its
                // brackets.
                String convert_count = enumtommnum(no_count);
                // Each row reads: days, then contents in brackets, then the converted count in
                // brackets, then a fixed suffix.
                daydata.add(days + " (" + c2.getString(c2.getColumnIndex("contents")) + ")  (" + convert_count + ")-\u1015\u102b\u1010\u1039");
            }
            while (c2.moveToNext());
        }
        c2.close();
        db_all.close();

        String[] myResArray = getResources().getStringArray(R.array.stage_array);
        for (int dialist = 0; dialist < myResArray.length; dialist++) {
            listDataHeader.add(myResArray[dialist]);
        }

        // each stage holds nine days
        for (int i = 1; i <= listDataHeader.size(); i++) {
            // Group i takes rows (i-1)*9 up to i*9-1, e.g. group 2 takes rows 9..17. daydata needs
            // at least 9 rows per header. Each sublist is a view backed by daydata.
            List<String> stage_days = daydata.subList((i - 1) * 9, (i * 9));
            listDataChild.put(listDataHeader.get(i-1), stage_days);
        }
    }

    /**
     * The same mapping as in counting: "0" to "9" become the characters shown, and anything else
     * gives "".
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
     * The same day calculation as counting.get_duration, but it reads setting, so setting must be
     * assigned first; it gives 1 on the start date and 0 for a missing or bad date.
     */
    public int get_duration() {
        int a = 0;
        String start_date = setting.getString("Start Date", "");
        SimpleDateFormat month_date = new SimpleDateFormat("dd/MM/yyyy");
        Calendar rightNow = Calendar.getInstance();
        Date Today = new Date(rightNow.getTimeInMillis());
        try {
            Date StartDate = month_date.parse(start_date);
            a = ((int) ((Today.getTime() - StartDate.getTime())
                    / (1000 * 60 * 60 * 24)) + 1);
        } catch (Exception exc) {

        }
        return a;
    }

    /**
     * Returns the smallest stage n ≥ 1 with day ≤ 9·n. Day 9 gives 1. Day 10 gives 10/9 > 1, then
     * 10/18 ≤ 1, so 2. Day 0 or less gives 1.
     */
    private int stage(int day) {
        float s;
        int stage = 0;
        do {
            stage++;
            int stage_mul = 9 * stage;
            s = (float) day / (float) (stage_mul);
        }
        while (s > 1.0f);
        return stage;
    }
}
