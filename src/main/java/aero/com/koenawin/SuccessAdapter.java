/*
 * List adapter that turns each Success_record_model into a success_row view. Every row gets the
 * asset typeface, a fixed badge image, a numbered title, the record's start and end dates, and two
 * fixed labels. The title number is the row's 1-based position, converted digit by digit through
 * engtommnumconvert and enumtommnum.
 */
package aero.com.koenawin;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class SuccessAdapter  extends BaseAdapter {
    private ArrayList<Success_record_model>arrayList;
    private LayoutInflater layoutInflater;
    Typeface mmfont;
    Context mContext;
    /**
     * The typeface is loaded from assets once, in the constructor, and every row built by getView
     * reuses it.
     */
    public SuccessAdapter(Context context, ArrayList<Success_record_model> arrayList) {
        this.arrayList=arrayList;
        layoutInflater=LayoutInflater.from(context);
        mmfont  =Typeface.createFromAsset(context.getAssets(), "Zawgyi-One.ttf");
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list passed to the constructor, so a change to
        // that list shows up the next time the view asks for rows.
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated for every call, and the passed-in view is not reused.
        View rcrd =layoutInflater.inflate(R.layout.success_row,viewGroup,false);
        ImageView emblem = rcrd.findViewById(R.id.success_badge);
        TextView successtitle=rcrd.findViewById(R.id.success_tlitle);
        TextView successsdate=rcrd.findViewById(R.id.success_sdate);
        TextView successedate=rcrd.findViewById(R.id.success_edate);
        TextView labeltv =rcrd.findViewById(R.id.s_label);
        TextView labeltv2 =rcrd.findViewById(R.id.e_label);

labeltv.setTypeface(mmfont);
labeltv2.setTypeface(mmfont);
         successtitle.setTypeface(mmfont);
        successsdate.setTypeface(mmfont);
        successedate.setTypeface(mmfont);
         emblem.setImageResource(R.drawable.smallcup1);
        Success_record_model success=arrayList.get(i);

        // Position i is zero-based, so i=11 becomes "12", which is converted into two digit
        // characters and wrapped in parentheses before the fixed title text.
        successtitle.setText("("+engtommnumconvert(String.valueOf(i+1))+") \u1080\u1000\u102d\u1019\u1039 \u103b\u1015\u102e\u1038\u1031\u103b\u1019\u102c\u1000\u1039\u1019\u1088");
        successsdate.setText(success.getStart_date());
        successedate.setText(success.getEnd_date());
        labeltv.setText("\u1005\u1010\u1004\u1039\u101e\u100a\u1039\u1037\u1031\u1014\u1094");
        labeltv2.setText("\u103b\u1015\u102e\u1038\u1006\u1036\u102f\u1038\u101e\u100a\u1039\u1037\u1031\u1014\u1094");
        return rcrd;
    }
    /**
     * Maps a single ASCII digit string to its Myanmar digit; any other input, including a string
     * of more than one character, gives an empty string.
     */
    public String enumtommnum(String enu){
       String i ="";
        switch(enu){
            case "1" : i="\u1041";
                break;
            case "2" : i="\u1042";
                break;
            case "3" : i="\u1043";
                break;
            case "4" : i="\u1044";
                break;
            case "5" : i="\u1045";
                break;
            case "6" : i="\u1046";
                break;
            case "7" : i="\u1047";
                break;
            case "8" : i="\u1048";
                break;
            case "9" : i="\u1049";
                break;
            case "0" : i="\u1040";
                break;
        }
        return i;
    }
    /**
     * Each character is converted separately, so "12" yields two digits, a non-digit such as the
     * 'a' in "1a" is dropped, and empty input gives empty output.
     */
    public String engtommnumconvert(String enuinput){
        String output ="";
        for(int i=0;i<enuinput.length();i++){
            output =  output +enumtommnum(String.valueOf(enuinput.charAt(i)));
        }
        return output;
    }
}
