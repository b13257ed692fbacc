/*
 * Robolectric tests of the interstitial counter kept in preferences, and of the back paths that
 * show the ad.
 */
package dalrerix.com.secratecodeshack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static int counter(NewMenu home) {
        // -1 marks a counter that was never stored, telling it apart from a stored 0.
        return new PrefsHelper(home).readInt(AdManager.mCounterPrefsKey, -1);
    }

    @Test
    public void everySecondBackFromTheCodeScreensShowsTheInterstitial() {
        NewMenu home = Screens.home();
        Screens.open(home, R.id.ivSearchCode, Autohiddencode.class).onBackPressed();
        assertEquals(1, counter(home));
        assertTrue(AdManager.mInterstitialAd.isLoaded());

        // The second back shows the ad, so none is loaded and the stored count reads 2. After the
        // main looper idles, the count reads 0 and a fresh ad is loaded.
        Screens.open(home, R.id.ivSearchCode, Autohiddencode.class).onBackPressed();
        assertFalse(AdManager.mInterstitialAd.isLoaded());
        assertEquals(2, counter(home));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, counter(home));
        assertTrue(AdManager.mInterstitialAd.isLoaded());
    }

    @Test
    public void withNoLoadedAdTheCountReloadsAndStoresZero() {
        NewMenu home = Screens.home();
        new PrefsHelper(home).writeInt(AdManager.mCounterPrefsKey, 1);
        // Showing the ad first leaves none loaded, so countAndShowAd meets a count of 1 with
        // nothing to show.
        AdManager.mInterstitialAd.show();
        AdManager.countAndShowAd(home);
        assertEquals(0, counter(home));
        assertTrue(AdManager.mInterstitialAd.isLoaded());
    }

    @Test
    public void deviceInformationBackShowsItsFirstInterstitial() {
        DeviceInformation info = Screens.open(Screens.home(), R.id.ivDeviceInformation, DeviceInformation.class);
        assertTrue(info.firstInterstitial.isLoaded());
        info.onBackPressed();
        assertFalse(info.firstInterstitial.isLoaded());
        assertTrue(info.isFinishing());
    }
}
