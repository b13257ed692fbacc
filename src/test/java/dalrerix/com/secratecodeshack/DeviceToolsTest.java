/*
 * Robolectric tests of the device tools screen: the memory figures on the CPU page, the split of
 * user and system apps, drawer navigation, and the back button's interstitial. openTools reaches
 * the screen from the home screen. pick fires a navigation item through the menu, then idles the
 * main looper so the fragment commit has run before the test reads the page.
 */
package dalrerix.com.secratecodeshack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import dalrerix.com.secratecodeshack.Device.fragments.NetworkFragment;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceToolsTest {

    static NewMainMenu openTools() {
        return Screens.open(Screens.home(), R.id.ivTaskManager, NewMainMenu.class);
    }

    static void pick(NewMainMenu tools, int item) {
        // performIdentifierAction invokes the selection listener, as a tap in the drawer would.
        tools.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer's slide run to its end: the drawer moves only on computeScroll. */
    private static void settleDrawer(NewMainMenu tools) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tools.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The flags decide the split: 0 lists as a user app, FLAG_SYSTEM as a system app.
        info.applicationInfo.flags = flags;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // A launcher activity in the package gives a tap on the app's row something to start.
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void opensOnCpuAndRamWithTheMemoryLines() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB and 1L << 30 is 1 GiB, so the page should show 3 GB used and a 75 %
        // arc.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        NewMainMenu tools = openTools();
        assertEquals("CPU and RAM", Screens.text(tools, R.id.tv_title));
        assertEquals("System and apps: 3 GB", Screens.text(tools, R.id.tv_system_apps_memory));
        assertEquals("Available RAM: 1 GB", Screens.text(tools, R.id.tv_available_ram));
        assertEquals("Total RAM space: 4 GB", Screens.text(tools, R.id.tv_total_ram_space));
        ArcProgress ramArc = tools.findViewById(R.id.arc_ram);
        // The arc reaches its value only after time passes on the main looper, hence the 500 ms of
        // idling before reading it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(75, ramArc.getProgress());

        pick(tools, R.id.nav_network);
        // With 3 GiB free, a refreshed arc would read 25; keeping 75 shows that the page left
        // behind has stopped updating.
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the left page stops refreshing its arc", 75, ramArc.getProgress());
    }

    @Test
    public void appsPagesSplitUserAndSystemAppsAndATapStartsTheApp() throws Exception {
        install("test.user", 0);
        install("test.system", ApplicationInfo.FLAG_SYSTEM);
        final NewMainMenu tools = openTools();

        pick(tools, R.id.nav_system_apps);
        // The list fills from a background task, so the test polls until the adapter is set.
        Screens.waitFor(() -> ((RecyclerView) tools.findViewById(R.id.rv_apps_list)).getAdapter() != null);
        List<String> system = Screens.rows(tools.findViewById(R.id.rv_apps_list));
        assertTrue(system.contains("test.system"));
        assertFalse(system.contains("test.user"));

        pick(tools, R.id.nav_user_apps);
        Screens.waitFor(() -> ((RecyclerView) tools.findViewById(R.id.rv_apps_list)).getAdapter() != null);
        RecyclerView list = tools.findViewById(R.id.rv_apps_list);
        List<String> user = Screens.rows(list);
        assertEquals("User apps", Screens.text(tools, R.id.tv_title));
        assertTrue(user.contains("test.user"));
        assertFalse(user.contains("test.system"));
        assertTrue(Screens.texts(tools.findViewById(R.id.coordinatorLayout)).contains(list.getAdapter().getItemCount() + " User apps"));

        // Each row adds two texts to the rows list, so half the text's index is the child
        // position. This needs the row to be laid out on screen.
        list.getChildAt(user.indexOf("test.user") / 2).performClick();
        assertEquals("test.user", shadowOf(tools).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aDrawerPickChangesThePageAndTitle() {
        NewMainMenu tools = openTools();
        tools.ivMenu.performClick();
        settleDrawer(tools);
        assertTrue(tools.drawerLayout.isDrawerOpen(tools.navigationView));
        pick(tools, R.id.nav_network);
        assertEquals("Network", Screens.text(tools, R.id.tv_title));
        assertTrue(tools.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NetworkFragment);
        settleDrawer(tools);
        assertFalse(tools.drawerLayout.isDrawerOpen(tools.navigationView));
    }

    @Test
    public void backShowsALoadedInterstitialAndFinishesWhenItCloses() {
        NewMainMenu tools = openTools();
        // The ad shows instead of the screen finishing; once the main looper idles, the activity
        // is finishing.
        tools.ivBack.performClick();
        assertFalse(tools.isFinishing());
        assertFalse(AdManager.mInterstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tools.isFinishing());

        NewMainMenu again = openTools();
        // Showing the ad beforehand leaves none loaded, so back finishes at once.
        AdManager.mInterstitialAd.show();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
