/*
 * Static helper around the Google Mobile Ads library that keeps one shared interstitial in a
 * static field and also loads banners. initAds reads the ad unit id from resources, creates the
 * interstitial and starts a load. It must run before loadInterstitial, showInterstitial or
 * countAndShowAd, because all three dereference mInterstitialAd. countAndShowAd keeps a counter in
 * the default shared preferences and shows the interstitial on the second counted call. Closing
 * that ad rebuilds the interstitial and resets the counter.
 */
package dalrerix.com.secratecodeshack;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdManager {
    /**
     * Replaced on every countAndShowAd call, and the close listener reads it later.
     */
    public static PrefsHelper mCounterPrefs;
    public static String mCounterPrefsKey = "Counter";
    public static String mDeviceInfoAdId;
    public static InterstitialAd mInterstitialAd;
    static public void loadInterstitial() {
        // Skips the request when an ad is already loaded, so an ad that is ready is not replaced.
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    static public void initAds(Context context) {
        mDeviceInfoAdId = context.getResources().getString(R.string.fullad4_deviceinfo);
        // Creates a fresh instance, so any listener set on the previous interstitial is dropped.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(mDeviceInfoAdId);
        loadInterstitial();
    }

    static public void loadBannerAd(Context context, AdView adView) {
        String appID = context.getResources().getString(R.string.appid);
        // Initializes the SDK with the app id from resources before the banner request is made.
        MobileAds.initialize(context.getApplicationContext(), appID);
        AdRequest bannerrequset = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(bannerrequset);
    }

    /**
     * When the listener's onAdClosed() fires, the passed activity is finished.
     */
    static public void showInterstitial(final CrossfadeDrawerLayoutActvitiy activity) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    activity.finish();
                }
            });
        }
    }

    /**
     * Counts calls only while an interstitial is loaded. For example, a stored 1 with a loaded ad
     * becomes 2, is written back and triggers the show. A stored value with no loaded ad
     * reinitializes the ads and writes 0.
     */
    static public void countAndShowAd(final Context context) {
        int currentCount = 0;
        mCounterPrefs = new PrefsHelper(context);
        currentCount = mCounterPrefs.readInt(mCounterPrefsKey, 0);
        if (mInterstitialAd.isLoaded()) {
            currentCount++;
            mCounterPrefs.writeInt(mCounterPrefsKey, currentCount);
        } else {
            initAds(context);
            mCounterPrefs.writeInt(mCounterPrefsKey, 0);
        }
        if (currentCount == 2) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // A failed load rebuilds the interstitial, so a later call has a new ad to
                        // count against.
                        initAds(context);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        initAds(context);
                        // The counter is written back to 0 only after the ad closes, so the next
                        // show needs two more counted calls.
                        mCounterPrefs.writeInt(mCounterPrefsKey, 0);
                    }
                });
            }
        }
    }
}
