/*
 * Spinner adapter that keeps its own list of added items next to the ArrayAdapter's list. It
 * reports its size from that list, and draws both the closed spinner and each drop-down row by
 * inflating custom_stage_spinner_layout and showing the item's toString text.
 */
package aero.com.koenawin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StageContentArrayAdapter extends ArrayAdapter {
    /**
     * getCount and both view methods read only this list, so an item reaches the spinner only if
     * it was passed through add.
     */
    ArrayList stagecontents =new ArrayList();
    TextView spinnerText;

    public StageContentArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public void add(Object object) {
        stagecontents.add(object);
        super.add(object);
    }

    @Override
    public int getCount() {
        return stagecontents.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater =LayoutInflater.from(getContext());
        View row  =layoutInflater.inflate(R.layout.custom_stage_spinner_layout,parent,false);
         // A new row is inflated on each call and convertView is not reused; the field only ever
         // holds the text view of the most recent row.
         spinnerText =row.findViewById(R.id.c_sp_textview);
         spinnerText.setText(stagecontents.get(position).toString());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater =LayoutInflater.from(getContext());
        View row  =layoutInflater.inflate(R.layout.custom_stage_spinner_layout,parent,false);
        spinnerText =row.findViewById(R.id.c_sp_textview);
        spinnerText.setText(stagecontents.get(position).toString());
        return row;
    }
}
