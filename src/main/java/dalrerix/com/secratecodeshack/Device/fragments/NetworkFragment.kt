/*
 * Shows the device's current network details on one screen. onCreateView inflates the layout,
 * starts a banner ad load and caches seven TextViews in fields. onActivityCreated, which the
 * fragment lifecycle runs after onCreateView, then calls updateNetworkInfo once. That method fills
 * the views from DeviceHelper and WifiManager.
 */
package dalrerix.com.secratecodeshack.Device.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdView
import dalrerix.com.secratecodeshack.AdManager
import dalrerix.com.secratecodeshack.Device.utils.DeviceHelper
import dalrerix.com.secratecodeshack.R

class NetworkFragment : BaseFragment() {

    /**
     * These stay null until onCreateView binds them, so the ?. writes below do nothing before
     * then.
     */
    private var connectionStatusView: TextView? = null
    private var dataTypeView: TextView? = null
    private var networkTypeView: TextView? = null
    private var ipAddressView: TextView? = null
    private var macAddressView: TextView? = null
    private var ssidView: TextView? = null
    private var linkSpeedView: TextView? = null

    @SuppressLint("SetTextI18n")
    private fun updateNetworkInfo() {
        // Connection status and IP are set apart from the type check below, so a connected device
        // of unknown type still shows its IP.
        if (DeviceHelper.isConnected(requireContext())) {
            connectionStatusView?.text = getString(R.string.connect)
            ipAddressView?.text = DeviceHelper.getIpAddress(true)
        } else {
            connectionStatusView?.text = getString(R.string.disconnect)
            ipAddressView?.text = getString(R.string.unavailable)
        }
        // The type is matched against localized resource text, so getNetworkType must return
        // exactly that string for either branch to run.
        if (DeviceHelper.getNetworkType(requireContext()) == getString(R.string.wifi)) {
            val wifiManager =
                requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo

            dataTypeView?.text = getString(R.string.wifi)
            networkTypeView?.text = getString(R.string.wifi)
            ssidView?.text = wifiInfo.ssid
            macAddressView?.text=DeviceHelper.getMacAddress("wlan0")
            // The unit text is appended directly, so a speed of 72 shows as "72" followed by the
            // mbps resource text.
            linkSpeedView?.text = wifiInfo.linkSpeed.toString() + getString(R.string.mbps)
        } else if (DeviceHelper.getNetworkType(requireContext()) == getString(R.string.network)) {
            dataTypeView?.text = getString(R.string.network)
            networkTypeView?.text = getString(R.string.network)
            ssidView?.text = getString(R.string.unavailable)
            // The MAC is read from the "eth0" interface here, against "wlan0" in the Wi-Fi branch.
            macAddressView?.text = DeviceHelper.getMacAddress("eth0")
            linkSpeedView?.text = getString(R.string.unavailable)
        } else {
            dataTypeView?.text = getString(R.string.unavailable)
            networkTypeView?.text = getString(R.string.unavailable)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_network, container, false)
        val adView=view.findViewById<View>(R.id.adView) as AdView
        AdManager.loadBannerAd(requireActivity(),adView)
        connectionStatusView = view.findViewById(R.id.tv_connection_status)
        dataTypeView = view.findViewById(R.id.tv_data_type)
        networkTypeView = view.findViewById(R.id.tv_network_type)
        ipAddressView = view.findViewById(R.id.tv_ip_address)
        macAddressView = view.findViewById(R.id.tv_mac_address)
        ssidView = view.findViewById(R.id.tv_ssid)
        linkSpeedView = view.findViewById(R.id.tv_link_speed)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This is the only call, so the values are not refreshed when connectivity changes.
        updateNetworkInfo()
    }
}
