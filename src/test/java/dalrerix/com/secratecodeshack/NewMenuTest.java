/*
 * Checks the launcher, NewMenu: its button labels and their visibility, the activity each screen
 * button starts, the Rate button's store link and its no-network toast, and the Share chooser.
 * Each test builds a fresh launcher through Screens.home. Each test reads the intents a tap starts
 * from the activity's shadow instead of running them.
 */
package dalrerix.com.secratecodeshack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Arrays;

import dalrerix.com.secratecodeshack.tabcode.Mainmanualcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMenuTest {

    @Test
    public void showsSevenButtonsAndEachScreenButtonOpensItsScreen() {
        NewMenu home = Screens.home();
        // texts walks everything under android.R.id.content, so these must be every visible
        // TextView text in layout order; one more visible label would break the check.
        assertEquals(Arrays.asList("Search codes", "Manual codes", "Task manager", "Testing", "Device information", "Rate", "Share"),
                Screens.texts(home.findViewById(android.R.id.content)));
        for (int id : new int[]{R.id.ivSearchCode, R.id.ivManualCode, R.id.ivTaskManager, R.id.ivTesting, R.id.ivDeviceInformation, R.id.ivRate, R.id.ivShare}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // Rate and Share are left out because they open no screen of the app, and both Task
        // manager and Testing are expected to open NewMainMenu.
        int[] buttons = {R.id.ivSearchCode, R.id.ivManualCode, R.id.ivDeviceInformation, R.id.ivTaskManager, R.id.ivTesting};
        Class<?>[] screens = {Autohiddencode.class, Mainmanualcode.class, DeviceInformation.class, NewMainMenu.class, NewMainMenu.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rateOpensTheStorePageWithANetworkAndToastsWithout() {
        NewMenu home = Screens.home();
        // Before the network is cleared, the shadow's starting active network counts as online, so
        // this tap opens the store page.
        home.findViewById(R.id.ivRate).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=dalrerix.com.secratecodeshack", store.getDataString());

        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.ivRate).performClick();
        // Null here shows the offline tap started no activity at all; the toast text is then
        // matched word for word.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Please Check Internet Connection..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheAppText() {
        NewMenu home = Screens.home();
        home.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent sits inside the chooser's EXTRA_INTENT; only the end of its text
        // is checked, so any wording may come before the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Secret Codes Hack", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=dalrerix.com.secratecodeshack"));
    }
}
