/*
 * Drives the device tools' network and phone-features pages against faked system services.
 * Robolectric shadows set the Wi-Fi connection info, the active network and the package-manager
 * features, then DeviceToolsTest opens the tools screen and picks a navigation item, and the page
 * texts are read by id. The network test picks the page again after each change of active network
 * before reading it. A last test calls DeviceHelper directly.
 */
package dalrerix.com.secratecodeshack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import dalrerix.com.secratecodeshack.Device.utils.DeviceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkPagesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A negative type means no network, and the active network info becomes null. Any other type
     * gives a connected, available NetworkInfo of that type with subtype 0. For example,
     * connect(-1) sets up the Disconnected case below.
     */
    private void connect(int type) {
        NetworkInfo network = type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    @Test
    public void networkPageShowsWifiAnotherNetworkOrNone() {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The name is set without quotes, but the page text is expected inside double quotes.
        shadowOf(wifi).setSSID("HomeNet");
        // 72 is the link speed, checked below as the text 72 Mbps.
        shadowOf(wifi).setLinkSpeed(72);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        connect(ConnectivityManager.TYPE_WIFI);
        NewMainMenu tools = DeviceToolsTest.openTools();
        DeviceToolsTest.pick(tools, R.id.nav_network);
        assertEquals("Connected", Screens.text(tools, R.id.tv_connection_status));
        assertEquals("Wi-Fi", Screens.text(tools, R.id.tv_network_type));
        assertEquals("\"HomeNet\"", Screens.text(tools, R.id.tv_ssid));
        assertEquals("72 Mbps", Screens.text(tools, R.id.tv_link_speed));

        // With a mobile network active, the SSID reads Unavailable even though the Wi-Fi info set
        // above is still there.
        connect(ConnectivityManager.TYPE_MOBILE);
        DeviceToolsTest.pick(tools, R.id.nav_network);
        assertEquals("Connected", Screens.text(tools, R.id.tv_connection_status));
        assertEquals("Mobile network", Screens.text(tools, R.id.tv_data_type));
        assertEquals("Unavailable", Screens.text(tools, R.id.tv_ssid));

        // With no active network, the status reads Disconnected and the IP address and network
        // type fall back to Unavailable.
        connect(-1);
        DeviceToolsTest.pick(tools, R.id.nav_network);
        assertEquals("Disconnected", Screens.text(tools, R.id.tv_connection_status));
        assertEquals("Unavailable", Screens.text(tools, R.id.tv_ip_address));
        assertEquals("Unavailable", Screens.text(tools, R.id.tv_network_type));
    }

    @Test
    public void phoneFeaturesFollowThePackageManager() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        // The Wi-Fi NetworkInfo is cleared, so the Wi-Fi Available below comes from the
        // package-manager feature and not from a network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        NewMainMenu tools = DeviceToolsTest.openTools();
        DeviceToolsTest.pick(tools, R.id.nav_phone_features);
        assertEquals("Available", Screens.text(tools, R.id.tv_nfc));
        assertEquals("Available", Screens.text(tools, R.id.tv_wifi));
        assertEquals("Not supported", Screens.text(tools, R.id.tv_gps));
    }

    @Test
    public void macAddressOfAMissingInterfaceIsEmpty() {
        // A missing interface gives an empty string, not null or an exception.
        assertEquals("", DeviceHelper.getMacAddress("nosuch0"));
    }
}
