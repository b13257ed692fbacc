/*
 * Robolectric tests of the device information screen's expandable list: the group count, a
 * hardware row after expanding its group, and the icon rows read from the loaded bitmap.
 */
package dalrerix.com.secratecodeshack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInformationTest {

    /**
     * Collects, in order, the children of every group whose title equals the name; an unknown name
     * gives an empty list.
     */
    private static List<String> children(ExpandableListAdapter adapter, String group) {
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (adapter.getGroup(g).equals(group)) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    rows.add((String) adapter.getChild(g, c));
                }
            }
        }
        return rows;
    }

    @Test
    public void showsTheDeviceFactsInGroups() {
        DeviceInformation info = Screens.open(Screens.home(), R.id.ivDeviceInformation, DeviceInformation.class);
        ExpandableListView list = info.findViewById(R.id.expandableListView);
        assertEquals(11, list.getExpandableListAdapter().getGroupCount());
        assertTrue(Screens.rows(list).contains("HARDWARE INFO"));

        // A group's index among the visible rows equals its group position only while no earlier
        // group is expanded, which holds here since none has been.
        list.expandGroup(Screens.rows(list).indexOf("HARDWARE INFO"));
        assertTrue(Screens.rows(list).contains("MODEL: " + Build.MODEL));
    }

    @Test
    public void iconInfoReadsTheLoadedBitmap() {
        DeviceInformation info = Screens.open(Screens.home(), R.id.ivDeviceInformation, DeviceInformation.class);
        List<String> icon = children(((ExpandableListView) info.findViewById(R.id.expandableListView)).getExpandableListAdapter(), "ICON INFO");
        assertEquals("ICON CONFIG: ARGB_8888", icon.get(0));
        // Children 0, 5 and 6 of ICON INFO are the config, width and height rows; 48 is the icon's
        // pixel size.
        assertEquals("ICON ACTUAL WIDTH: 48", icon.get(5));
        assertEquals("ICON ACTUAL HEIGHT: 48", icon.get(6));
    }
}
