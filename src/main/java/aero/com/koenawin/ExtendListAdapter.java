/*
 * Supplies an ExpandableListView with group headers from a list and child rows from a map keyed by
 * header text. Progress values are copied from StagedataObj's static fields at construction, so
 * this adapter shows progress as it stood when it was built. While a mission is running, the
 * header of the current stage and the row of the current day within that stage are drawn in green.
 */
package aero.com.koenawin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class ExtendListAdapter extends BaseExpandableListAdapter {


    /**
     * Every header in headertitles needs an entry here; otherwise getChild and getChildrenCount
     * fail on a null list.
     */
    private HashMap<String,List<String>> child_titles;
    private Context ctx;
    private List<String> headertitles;
    private boolean mission;
    private int daycount;
    private int stagecount;
    Typeface mmfont;
    /**
     * The number of days in each stage, used by stageday to wrap the overall day count.
     */
    private int STAGE_COUNT=9;

    public ExtendListAdapter(HashMap<String,List<String>> child_titles,Context ctx, List<String> headertitles){

        this.child_titles = child_titles;
        this.ctx = ctx;
        this.headertitles = headertitles;
        this.mission = StagedataObj.mission;
        this.daycount = StagedataObj.daycount;
        this.stagecount = StagedataObj.stagecount;



    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return this.child_titles.get(this.headertitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;


    }

    @Override
    public int getGroupCount() {

        return this.headertitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

            return this.child_titles.get(this.headertitles.get(groupPosition)).size();

    }

    @Override
    public Object getGroup(int groupPosition) {

        return this.headertitles.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        String header_title = (String)getGroup(groupPosition);

        LayoutInflater infalInflater=(LayoutInflater)this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated on every call and convertView is not reused, so settings such
        // as the green colour never carry over from another row.
        convertView = infalInflater.inflate(R.layout.header_layout,null);

        TextView lbllistheader = convertView.findViewById(R.id.explist_header);
        lbllistheader.setText(header_title);

        if (mission){
            // stagecount is 1-based while groupPosition is 0-based, hence the -1.
            if (groupPosition == stagecount-1){
                lbllistheader.setTextColor(Color.GREEN);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        String child_title = (String)getChild(groupPosition,childPosition);

        LayoutInflater infalInflater=(LayoutInflater)this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.child_layout,null);

        ImageView pin  = convertView.findViewById(R.id.imageView2);
        TextView txtlistchild = convertView.findViewById(R.id.childlist_textView);
        txtlistchild.setText(child_title);

        // Only the row at index 4 of each group makes the pin visible; every other row keeps the
        // layout's default visibility.
        if(childPosition == 4){
            pin.setVisibility(View.VISIBLE);
        }


        // stageday returns the day within the stage, counted from 1, and the -1 below turns it
        // into a row index. For example, overall day 10 gives stage day 1, which is row 0.
        int stageday = stageday(daycount);
        if (mission){
          if (childPosition == stageday-1 ){
              if (groupPosition == stagecount-1){
                  txtlistchild.setTextColor(Color.GREEN);
              }
          }
        }

        return convertView;




    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return false;
    }


    /**
     * Wraps an overall day into the range 1..STAGE_COUNT. For example, 10%9 is 1, which gives day
     * 1; 18%9 is 0, which is mapped to 9; and 0 stays 0, which after the -1 in getChildView
     * matches no row.
     */
    private int stageday(int daycount){
        int result;
        if (daycount == 0) return 0;
        result = daycount%STAGE_COUNT;
        result = (result == 0)? STAGE_COUNT : result;
        return result;
    }
}
