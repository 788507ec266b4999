/*
 * Checks the stage table and the achievements screen, both opened through Practice.open. The table
 * is an ExpandableListView of nine stages with nine days each. The helpers build one group view or
 * child view straight from the adapter, so single rows can be checked without expanding the list.
 * Today's stage header and today's row are drawn in green.
 */
package aero.com.koenawin;

import static aero.com.koenawin.Practice.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageTableAndAchievementsTest {

    private static TextView group(ExpandableListView list, int group) {
        // Passing a null convertView makes the adapter inflate a new row on each call.
        return list.getExpandableListAdapter().getGroupView(group, false, null, list).findViewById(R.id.explist_header);
    }

    private static View child(ExpandableListView list, int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void stageTableListsNineStagesOfNineDaysWithTodayInGreen() throws Exception {
        // Day 12 is the third day of stage 2.
        Practice.at(12, 1, true);
        // Day 12 falls in group 1 (stage 2, days 10 to 18) at child 2, because 12 - 9 = 3 makes it
        // the third day and indices start at 0.
        ExpandableListView list = open(stage_data_view.class).findViewById(R.id.exp_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(9, adapter.getGroupCount());
        for (int g = 0; g < 9; g++) {
            assertEquals(9, adapter.getChildrenCount(g));
        }
        assertEquals("\u1012\u102f\u1010\u102d\u101a\u1021\u1006\u1004\u1039\u1037", group(list, 1).getText().toString());
        assertEquals(Color.GREEN, group(list, 1).getCurrentTextColor());
        assertNotEquals(Color.GREEN, group(list, 0).getCurrentTextColor());

        TextView today = child(list, 1, 2).findViewById(R.id.childlist_textView);
        assertTrue(today.getText().toString().contains("(Sugato)"));
        assertEquals(Color.GREEN, today.getCurrentTextColor());
        assertNotEquals(Color.GREEN, ((TextView) child(list, 0, 2).findViewById(R.id.childlist_textView)).getCurrentTextColor());
        // The icon in imageView2 shows on the fifth day of the stage (index 4) and not on the
        // fourth.
        assertEquals(View.VISIBLE, child(list, 1, 4).findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.INVISIBLE, child(list, 1, 3).findViewById(R.id.imageView2).getVisibility());
    }

    @Test
    public void achievementsOnAFreshInstallSayNoRecordAndKeepTheData() {
        // With no practice recorded, the no-record notice shows and the list has no adapter.
        success achievements = open(success.class);
        assertEquals(View.VISIBLE, achievements.findViewById(R.id.no_record_id).getVisibility());
        assertNull(((ListView) achievements.findViewById(R.id.success_listView)).getAdapter());

        // Opening achievements must leave the stage data whole: the ninth stage still lists nine
        // days.
        ExpandableListView list = open(stage_data_view.class).findViewById(R.id.exp_listview);
        assertEquals(9, list.getExpandableListAdapter().getChildrenCount(8));
    }
}
