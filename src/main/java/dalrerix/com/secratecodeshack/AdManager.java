package dalrerix.com.secratecodeshack;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;

/**
 * Static helpers that share one interstitial instance. initAds must run before loadInterstitial,
 * showInterstitial or countAndShowAd, since those read mInterstitialAd directly.
 */
public class AdManager {
    public static PrefsHelper mCounterPrefs;
    public static String mCounterPrefsKey = "Counter";
    public static String mDeviceInfoAdId;
    public static com.google.android.gms.ads.g mInterstitialAd;
    static public void loadInterstitial() {
        if (!mInterstitialAd.a()) {
            c_2 adRequest = new c_2.a_2().b("YOUR_TEST_DEVICE_ID").a();
            mInterstitialAd.a(adRequest);
        }
    }

    static public void initAds(Context context) {
        mDeviceInfoAdId = context.getResources().getString(R.string.fullad4_deviceinfo);
        mInterstitialAd = new com.google.android.gms.ads.g(context);
        mInterstitialAd.a(mDeviceInfoAdId);
        loadInterstitial();
    }

    static public void loadBannerAd(Context context, AdView adView) {
        String appID = context.getResources().getString(R.string.appid);
        com.google.android.gms.ads.h.a(context.getApplicationContext(), appID);
        c_2 bannerrequset = new c_2.a_2().b("YOUR_TEST_DEVICE_ID").a();
        adView.a(bannerrequset);
    }

    /**
     * When the listener's c() fires, the passed activity is finished.
     */
    static public void showInterstitial(final CrossfadeDrawerLayoutActvitiy activity) {
        if (mInterstitialAd.a()) {
            mInterstitialAd.b();
            mInterstitialAd.a(new com.google.android.gms.ads.a_2() {
                @Override
                public void a(int i) {
                    super.a(i);
                }

                @Override
                public void c() {
                    super.c();
                    activity.finish();
                }
            });
        }
    }

    /**
     * Counts calls in shared preferences under "Counter". With a stored 1 and the first check
     * true, the count becomes 2 and the second branch runs. Its listener reinitializes the ads and
     * resets the stored value to 0. When the first check is false, 0 is stored, but the local
     * count keeps the value that was read.
     */
    static public void countAndShowAd(final Context context) {
        int currentCount = 0;
        mCounterPrefs = new PrefsHelper(context);
        currentCount = mCounterPrefs.readInt(mCounterPrefsKey, 0);
        if (mInterstitialAd.a()) {
            currentCount++;
            mCounterPrefs.writeInt(mCounterPrefsKey, currentCount);
        } else {
            initAds(context);
            mCounterPrefs.writeInt(mCounterPrefsKey, 0);
        }
        if (currentCount == 2) {
            if (mInterstitialAd.a()) {
                mInterstitialAd.b();
                mInterstitialAd.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void a(int i) {
                        super.a(i);
                        initAds(context);
                    }

                    @Override
                    public void c() {
                        super.c();
                        initAds(context);
                        mCounterPrefs.writeInt(mCounterPrefsKey, 0);
                    }
                });
            }
        }
    }
}
