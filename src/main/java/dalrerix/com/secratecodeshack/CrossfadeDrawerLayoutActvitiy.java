/*
 * Base activity for the device tools screens. onCreate inflates the shared frame layout, binds its
 * views and wires the back, share and rate buttons; subclasses add the drawer and pages. It also
 * caches the installed application list: getInstalledApps builds it once under the activity's lock
 * and then returns that same list to every caller. Back, from the button or the system key, always
 * goes through onBackPressed, so both take the interstitial path.
 */
package dalrerix.com.secratecodeshack;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import dalrerix.com.secratecodeshack.Device.models.AppInfo;

/**
 * The device tools screen's frame: a bar with back, title, share, rate and menu over a drawer. It
 * holds the installed applications that the apps pages list.
 */
public class CrossfadeDrawerLayoutActvitiy extends AppCompatActivity {

    TextView tvTitle;
    ImageView ivMenu;
    ImageView ivShare;
    ImageView ivRate;
    ImageView ivBack;

    private ArrayList<AppInfo> installedApps;

    /**
     * Every installed application, type 1 for a system app and 2 for a user app. Read on first
     * use, which is the apps pages' background task, so opening the screen does not wait for it.
     */
    public synchronized ArrayList<AppInfo> getInstalledApps() {
        // The lock on the activity makes a second caller wait for the first build rather than
        // start its own.
        if (installedApps == null) {
            installedApps = new ArrayList<>();
            PackageManager packageManager = getPackageManager();
            for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
                // Only the FLAG_SYSTEM bit decides the type. Flags 0 give 2, and any flags with
                // FLAG_SYSTEM set give 1 whatever other bits are set.
                int type = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 2;
                installedApps.add(new AppInfo(app.loadLabel(packageManager).toString(), app.packageName,
                        app.loadIcon(packageManager), type));
            }
        }
        return installedApps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crossfade_drawer_layout);
        // The binding is given the decor view, which holds the inflated layout only after
        // setContentView. The listeners below dereference ivBack, ivShare and ivRate, so they are
        // set after it.
        new CrossfadeDrawerLayoutActvitiy_ViewBinding(this, getWindow().getDecorView());

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMenu.shareApp(CrossfadeDrawerLayoutActvitiy.this);
            }
        });
        ivRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page is addressed by this app's own package name as returned at
                // runtime.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
    }

    /**
     * With a loaded interstitial the screen finishes when the ad closes, otherwise at once.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.mInterstitialAd.isLoaded()) {
            AdManager.showInterstitial(this);
        } else {
            finish();
        }
    }
}
