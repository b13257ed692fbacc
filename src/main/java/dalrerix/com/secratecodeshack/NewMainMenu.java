/*
 * Drawer activity built on the frame activity. super.onCreate inflates the layout and binds the
 * bar; then this class binds the container, drawer and navigation view and wires the menu button.
 * Every page change, the first included, goes through onNavigationItemSelected. That method swaps
 * the fragment, copies the item's title to the bar, checks the item and closes the drawer.
 */
package dalrerix.com.secratecodeshack;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import dalrerix.com.secratecodeshack.Device.fragments.AppListFragment;
import dalrerix.com.secratecodeshack.Device.fragments.CpuInfoFragment;
import dalrerix.com.secratecodeshack.Device.fragments.NetworkFragment;
import dalrerix.com.secratecodeshack.Device.fragments.PhoneFeaturesFragment;
import dalrerix.com.secratecodeshack.Device.fragments.SensorsFragment;

/**
 * The device tools screen: the drawer picks the page shown in the fragment container. It opens on
 * CPU and RAM.
 */
public class NewMainMenu extends CrossfadeDrawerLayoutActvitiy implements NavigationView.OnNavigationItemSelectedListener {

    FrameLayout fragmentContainer;
    NavigationView navigationView;
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NewMainMenu_ViewBinding(this, getWindow().getDecorView());

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        navigationView.setNavigationItemSelectedListener(this);
        // Calling the listener with the CPU item shows the first page by the same steps as a tap,
        // so the title and the checked item match the page from the start.
        onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_cpu));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment page;
        switch (item.getItemId()) {
            case R.id.nav_user_apps:
                // The argument is the AppInfo type to list: 2 for user apps, 1 for system apps.
                page = AppListFragment.Factory.newInstance(2);
                break;
            case R.id.nav_system_apps:
                page = AppListFragment.Factory.newInstance(1);
                break;
            case R.id.nav_network:
                page = new NetworkFragment();
                break;
            case R.id.nav_phone_features:
                page = new PhoneFeaturesFragment();
                break;
            case R.id.nav_sensors:
                page = new SensorsFragment();
                break;
            // Any other id, nav_cpu included, shows the CPU page.
            default:
                page = new CpuInfoFragment();
                break;
        }
        // replace drops the previous page, so only one sits in the container. commit applies the
        // change later on the main thread, not before this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, page).commit();
        tvTitle.setText(item.getTitle());
        item.setChecked(true);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
