/*
 * Hosts the brand tabs of the code list. onCreate fills a ViewPager with nine brand fragments
 * through ManualPagerAdapter and then binds the TabLayout to it, so the tab labels come from
 * getPageTitle. Leaving by the back key or the up arrow finishes the activity and calls
 * AdManager.countAndShowAd.
 */
package dalrerix.com.secratecodeshack.tabcode;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import dalrerix.com.secratecodeshack.AdManager;
import dalrerix.com.secratecodeshack.R;

public class Mainmanualcode extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        AdManager.countAndShowAd(Mainmanualcode.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home is the up arrow enabled in onCreate; returning true marks the selection as
            // handled.
            case android.R.id.home:
                finish();
                AdManager.countAndShowAd(Mainmanualcode.this);
                return true;
            default:
                // Every other menu item also calls the ad counter before the default handling, so
                // each menu selection reaches AdManager.
                AdManager.countAndShowAd(Mainmanualcode.this);
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmanualcode);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // This must run before setupWithViewPager below, because the TabLayout builds its tabs
        // from the adapter present at that call.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

    }
    private void setupViewPager(ViewPager viewPager) {
        ManualPagerAdapter adapter = new ManualPagerAdapter(getSupportFragmentManager());
        // The call order fixes each tab's index and position: SAMSUNG is position 0 and OTHER is
        // position 8.
        adapter.addFragment(new SamsungFragment(), "SAMSUNG");
        adapter.addFragment(new SonyFragment(), "SONY");
        adapter.addFragment(new OppoFragment(), "OPPO");
        adapter.addFragment(new HtcFragment(), "HTC");
        adapter.addFragment(new LgFragment(), "LG");
        adapter.addFragment(new MotorolaFragment(), "MOTOROLA");
        adapter.addFragment(new NokiaFragment(), "NOKIA");
        adapter.addFragment(new AppleFragment(), "APPLE");
        adapter.addFragment(new OtherFragment(), "OTHER");
        viewPager.setAdapter(adapter);
    }

    /**
     * Fragments and titles are kept in two parallel lists that only addFragment fills, so index i
     * in one always matches index i in the other. A position outside 0 to size-1 throws from
     * List.get.
     */
    class ManualPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ManualPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }
}
