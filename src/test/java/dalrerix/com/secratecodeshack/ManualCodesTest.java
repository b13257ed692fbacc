/*
 * Checks the manual codes at two levels: CodeDatabase queried directly over the shipped data, and
 * the Mainmanualcode screen reached from the launcher's manual-code button, with its brand tabs
 * and fragment pages. The screen test goes through Screens.open and Screens.waitFor, and page
 * picks out the shown view of one brand's fragment.
 */
package dalrerix.com.secratecodeshack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import dalrerix.com.secratecodeshack.NewDatabase.CodeDatabase;
import dalrerix.com.secratecodeshack.tabcode.AppleFragment;
import dalrerix.com.secratecodeshack.tabcode.Mainmanualcode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManualCodesTest {

    @Test
    public void getCodesGivesOneBrandsCodesFromTheShippedDataOnce() throws Exception {
        CodeDatabase database = new CodeDatabase(RuntimeEnvironment.getApplication());
        database.createDatabase();
        // The second call must not copy the rows in again, or the exact four-code list below would
        // fail.
        database.createDatabase();

        ArrayList<CodeDetails> nokia = database.getCodes("Nokia");
        List<String> codes = new ArrayList<>();
        for (CodeDetails code : nokia) {
            codes.add(code.getCode());
        }
        // The lists are compared in order, so getCodes must give these four codes in exactly this
        // sequence.
        assertEquals(java.util.Arrays.asList("*#06#", "*#0000#", "*#92702689#", "*#*#372733#*#*"), codes);
        // Index 1 is *#0000#, the second code in the list above.
        assertEquals("Shows the software version", nokia.get(1).getDescription());
        // A brand with no rows gives an empty list, not null, since isEmpty is called on it.
        assertTrue(database.getCodes("Unknown").isEmpty());
    }

    @Test
    public void showsTheNineBrandTabsAndTheChosenBrandsCodes() throws Exception {
        Mainmanualcode manual = Screens.open(Screens.home(), R.id.ivManualCode, Mainmanualcode.class);
        TabLayout tabs = manual.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("SAMSUNG", "SONY", "OPPO", "HTC", "LG", "MOTOROLA", "NOKIA", "APPLE", "OTHER"), titles);
        List<String> samsung = Screens.texts(manual.getSupportFragmentManager().getFragments().get(0).getView());
        // The texts come as code then description for each row, so the first three are the first
        // code, its description and the next code.
        assertEquals(java.util.Arrays.asList("*#06#", "Shows the IMEI number", "*#0*#"), samsung.subList(0, 3));

        tabs.getTabAt(7).select();
        // Selecting the tab may not show the page at once, so the looper is run until an
        // AppleFragment's view is shown.
        Screens.waitFor(() -> page(manual, AppleFragment.class) != null);
        // get(2) skips the first code and its description, so this is the second Apple code.
        assertEquals("*3001#12345#*", Screens.texts(page(manual, AppleFragment.class)).get(2));
    }

    private static View page(Mainmanualcode manual, Class<?> brand) {
        for (Fragment fragment : manual.getSupportFragmentManager().getFragments()) {
            // The first fragment of the brand's class whose view exists and is shown wins; null
            // means none yet, and waitFor keeps polling for that case.
            if (brand.isInstance(fragment) && fragment.getView() != null && fragment.getView().isShown()) {
                return fragment.getView();
            }
        }
        return null;
    }
}
