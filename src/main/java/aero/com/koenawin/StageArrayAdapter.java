/*
 * Spinner adapter that copies each added item into its own list and inflates
 * custom_stage_spinner_layout for both the closed and the dropdown view. Each row shows the item's
 * toString.
 */
package aero.com.koenawin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StageArrayAdapter extends ArrayAdapter {
    ArrayList stage = new ArrayList();
    TextView spinnerText;
    public StageArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Items are kept both in stage and in the base adapter, but getCount and both view methods
     * read only stage.
     */
    @Override
    public void add(Object object) {
        stage.add(object);
        super.add(object);
    }

    @Override
    public int getCount() {
        return stage.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so a new row is inflated on every call; spinnerText refers to
        // the most recently bound row.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_stage_spinner_layout,parent,false);
        spinnerText = v.findViewById(R.id.c_sp_textview);
        spinnerText.setText(stage.get(position).toString());
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_stage_spinner_layout,parent,false);
        spinnerText = v.findViewById(R.id.c_sp_textview);
        spinnerText.setText(stage.get(position).toString());
        return v;
    }
}
