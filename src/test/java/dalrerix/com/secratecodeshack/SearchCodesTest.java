/*
 * Checks the search-codes screen, Autohiddencode, against fake packages installed in the shadow
 * package manager, some backed by a prebuilt APK on disk. The screen is opened from the launcher,
 * and its rows are laid out and read once its RecyclerView has an adapter. One test adds a package
 * after opening and sends ACTION_PACKAGE_ADDED to see the list refresh. Another taps a row and
 * checks the toast and the broadcast, and a third checks the empty view.
 */
package dalrerix.com.secratecodeshack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchCodesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs a package whose APK, built from src/test/apks/NAME, holds its manifest. */
    private void install(String packageName, String label, String apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // With apk null, no source directory is set, and the first test expects such a package to
        // add no rows.
        if (apk != null) {
            // The path is resolved against the working directory, so the APKs must already be
            // built under target/test-apks.
            info.applicationInfo.sourceDir = new File("target/test-apks/" + apk + ".apk").getAbsolutePath();
            info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Autohiddencode openSearch() throws Exception {
        final Autohiddencode search = Screens.open(Screens.home(), R.id.ivSearchCode, Autohiddencode.class);
        // Rows are read only once the list has an adapter, since before that there is nothing to
        // lay out.
        Screens.waitFor(() -> ((RecyclerView) search.findViewById(R.id.rview)).getAdapter() != null);
        return search;
    }

    private static List<String> rows(Autohiddencode search) {
        return Screens.rows(search.findViewById(R.id.rview));
    }

    @Test
    public void listsTheCodesThatInstalledAppsDeclareSortedByName() throws Exception {
        install("test.codes", "Zeta tools", "codes");
        install("test.unreadable", "Broken", null);
        Autohiddencode search = openSearch();

        // Each row gives two texts, the code and then the app label. Both codes come from the
        // codes APK under Zeta tools, and test.unreadable adds none. After more is added below,
        // Alpha tools sorts ahead of Zeta, so the list is sorted by label.
        assertEquals(Arrays.asList("*#*#4636#*#*", "Zeta tools", "*#*#225#*#*", "Zeta tools"), rows(search));
        // The empty view is gone while the list has rows.
        assertEquals(View.GONE, search.findViewById(R.id.eView).getVisibility());

        install("test.more", "Alpha tools", "more");
        // The broadcast names the package in a package: URI, as the system does.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:test.more")));
        // Three items means one code from the more APK plus the two from codes, which shows the
        // screen reloaded.
        Screens.waitFor(() -> ((RecyclerView) search.findViewById(R.id.rview)).getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("*#*#8255#*#*", "Alpha tools", "*#*#4636#*#*", "Zeta tools", "*#*#225#*#*", "Zeta tools"), rows(search));
    }

    @Test
    public void aTapToastsTheCodeAndSendsTheSecretCodeBroadcast() throws Exception {
        install("test.more", "Alpha tools", "more");
        Autohiddencode search = openSearch();
        // The list is laid out first, since without that the RecyclerView has no child 0 to tap.
        rows(search);
        ((RecyclerView) search.findViewById(R.id.rview)).getChildAt(0).findViewById(R.id.item_selector).performClick();

        // Alpha tools' row sorts first, so its code 8255 is the one sent.
        assertEquals("Code *#*#8255#*#* sent", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken, as the list may also hold broadcasts sent earlier.
        Intent secret = sent.get(sent.size() - 1);
        assertEquals("android.provider.Telephony.SECRET_CODE", secret.getAction());
        assertEquals("android_secret_code://8255", secret.getDataString());
    }

    @Test
    public void showsTheEmptyViewWhenNoAppDeclaresACode() throws Exception {
        Autohiddencode search = openSearch();
        // No package was installed here, so the empty view must show and the adapter must have
        // zero items.
        assertEquals(View.VISIBLE, search.findViewById(R.id.eView).getVisibility());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rview)).getAdapter().getItemCount());
    }
}
