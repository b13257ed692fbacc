/*
 * Shows, for a fixed set of Android system features, whether the device reports each one, by
 * writing an "available" or "not supported" string into one TextView per feature. onCreateView
 * inflates the layout, starts a banner ad load, looks up every status TextView and stores the
 * PackageManager. onActivityCreated then reads the featureChecks property, whose getter asks
 * PackageManager.hasSystemFeature about each feature and sets the matching label. The view fields
 * and packageManager are the state the two callbacks share, so the getter may only run after
 * onCreateView has filled them.
 */
package dalrerix.com.secratecodeshack.Device.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdView
import dalrerix.com.secratecodeshack.AdManager
import dalrerix.com.secratecodeshack.R

class PhoneFeaturesFragment : BaseFragment() {

    /**
     * Each status field refers to one TextView in the inflated layout and is null until
     * onCreateView runs. findViewById returns null when the layout lacks the matching id, so a
     * field can also stay null after onCreateView; the ?. writes in featureChecks then skip that
     * feature without error.
     */
    private var wifiStatus: TextView? = null
    private var wifi_directStatus: TextView? = null
    private var bluetoothStatus: TextView? = null
    private var bluetooth_leStatus: TextView? = null
    private var gpsStatus: TextView? = null
    private var camera_flashStatus: TextView? = null
    private var camera_frontStatus: TextView? = null
    private var microphoneStatus: TextView? = null
    private var nfcStatus: TextView? = null
    private var usb_hostStatus: TextView? = null
    private var usb_accessoryStatus: TextView? = null
    private var multitouchStatus: TextView? = null
    private var audio_low_latencyStatus: TextView? = null
    private var audio_outputStatus: TextView? = null
    private var professional_audioStatus: TextView? = null
    private var consumer_irStatus: TextView? = null
    private var gamepad_supportStatus: TextView? = null
    private var hifi_sensorStatus: TextView? = null
    private var printingStatus: TextView? = null
    private var cdmaStatus: TextView? = null
    private var gsmStatus: TextView? = null
    private var fingerprintStatus: TextView? = null
    private var app_widgetsStatus: TextView? = null
    private var sipStatus: TextView? = null
    private var sip_based_voipStatus: TextView? = null

    /**
     * Taken from the fragment's context in onCreateView. featureChecks dereferences it with !!, so
     * reading featureChecks before onCreateView has run throws NullPointerException.
     */
    private var packageManager: PackageManager? = null


    /**
     * A Unit-typed property used as a procedure. It stores nothing, and every read reruns all the
     * hasSystemFeature queries and rewrites the labels, so only the side effects matter. It also
     * reads resources, which needs the fragment to be attached to a context.
     */
    private val featureChecks: Unit
        get() {

            // check for features
            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_WIFI)) {
                wifiStatus?.text = resources.getString(R.string.available)
            } else {
                wifiStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)) {
                wifi_directStatus?.text = resources.getString(R.string.available)
            } else {
                wifi_directStatus?.text = resources.getString(R.string.not_supported)
            }

            // Classic Bluetooth and Bluetooth LE are separate feature flags, so their two labels
            // can differ on the same device.
            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                bluetoothStatus?.text = resources.getString(R.string.available)
            } else {
                bluetoothStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                bluetooth_leStatus?.text = resources.getString(R.string.available)
            } else {
                bluetooth_leStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
                gpsStatus?.text = resources.getString(R.string.available)
            } else {
                gpsStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                camera_flashStatus?.text = resources.getString(R.string.available)
            } else {
                camera_flashStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                camera_frontStatus?.text = resources.getString(R.string.available)
            } else {
                camera_frontStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
                microphoneStatus?.text = resources.getString(R.string.available)
            } else {
                microphoneStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_NFC)) {
                nfcStatus?.text = resources.getString(R.string.available)
            } else {
                nfcStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
                usb_hostStatus?.text = resources.getString(R.string.available)
            } else {
                usb_hostStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_USB_ACCESSORY)) {
                usb_accessoryStatus?.text = resources.getString(R.string.available)
            } else {
                usb_accessoryStatus?.text = resources.getString(R.string.not_supported)
            }

            // Only FEATURE_TOUCHSCREEN_MULTITOUCH is tested here, not the other multitouch feature
            // constants.
            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)) {
                multitouchStatus?.text = resources.getString(R.string.available)
            } else {
                multitouchStatus?.text = resources.getString(R.string.not_supported)
            }

            // The three audio checks are independent queries, and no label's result affects
            // another.
            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY)) {
                audio_low_latencyStatus?.text = resources.getString(R.string.available)
            } else {
                audio_low_latencyStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT)) {
                audio_outputStatus?.text = resources.getString(R.string.available)
            } else {
                audio_outputStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO)) {
                professional_audioStatus?.text = resources.getString(R.string.available)
            } else {
                professional_audioStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR)) {
                consumer_irStatus?.text = resources.getString(R.string.available)
            } else {
                consumer_irStatus?.text = resources.getString(R.string.not_supported)
            }


            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_GAMEPAD)) {
                gamepad_supportStatus?.text = resources.getString(R.string.available)
            } else {
                gamepad_supportStatus?.text = resources.getString(R.string.not_supported)
            }


            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_HIFI_SENSORS)) {
                hifi_sensorStatus?.text = resources.getString(R.string.available)
            } else {
                hifi_sensorStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_PRINTING)) {
                printingStatus?.text = resources.getString(R.string.available)
            } else {
                printingStatus?.text = resources.getString(R.string.not_supported)
            }

            // CDMA and GSM are queried separately, so a device with neither radio shows not
            // supported twice, and one with both shows available twice.
            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA)) {
                cdmaStatus?.text = resources.getString(R.string.available)
            } else {
                cdmaStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)) {
                gsmStatus?.text = resources.getString(R.string.available)
            } else {
                gsmStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                fingerprintStatus?.text = resources.getString(R.string.available)
            } else {
                fingerprintStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS)) {
                app_widgetsStatus?.text = resources.getString(R.string.available)
            } else {
                app_widgetsStatus?.text = resources.getString(R.string.not_supported)
            }

            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_SIP)) {
                sipStatus?.text = resources.getString(R.string.available)
            } else {
                sipStatus?.text = resources.getString(R.string.not_supported)
            }

            // Example: on a device where FEATURE_SIP is true but FEATURE_SIP_VOIP is false, tv_sip
            // gets the available string and tv_sip_based_voip gets the not-supported one.
            if (packageManager!!.hasSystemFeature(PackageManager.FEATURE_SIP_VOIP)) {
                sip_based_voipStatus?.text = resources.getString(R.string.available)
            } else {
                sip_based_voipStatus?.text = resources.getString(R.string.not_supported)
            }


        }

    /**
     * Builds the view and fills every shared field, but sets no label text. The labels keep their
     * layout defaults until onActivityCreated reads featureChecks.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.fragment_phone_features, container, false)
        // The cast requires the layout's adView id to resolve to an AdView. A missing id or
        // another view type throws here, before any status field is assigned.
        val adView = view.findViewById<View>(R.id.adView) as AdView
        // The ad view and host activity are handed to AdManager before the labels are looked up.
        // The lookups below do not use the ad view.
        AdManager.loadBannerAd(activity, adView)
        // Each field is bound to the tv_ id of the same name. A wrong id here makes featureChecks
        // write that feature's result into another label, or skip it when the id is absent.
        wifiStatus = view.findViewById(R.id.tv_wifi)
        wifi_directStatus = view.findViewById(R.id.tv_wifi_direct)
        bluetoothStatus = view.findViewById(R.id.tv_bluetooth)
        bluetooth_leStatus = view.findViewById(R.id.tv_bluetooth_le)
        gpsStatus = view.findViewById(R.id.tv_gps)
        camera_flashStatus = view.findViewById(R.id.tv_camera_flash)
        camera_frontStatus = view.findViewById(R.id.tv_camera_front)
        microphoneStatus = view.findViewById(R.id.tv_microphone)
        nfcStatus = view.findViewById(R.id.tv_nfc)
        usb_hostStatus = view.findViewById(R.id.tv_usb_host)
        usb_accessoryStatus = view.findViewById(R.id.tv_usb_accessory)
        multitouchStatus = view.findViewById(R.id.tv_multitouch)
        audio_low_latencyStatus = view.findViewById(R.id.tv_audio_low_latency)
        audio_outputStatus = view.findViewById(R.id.tv_audio_output)
        professional_audioStatus = view.findViewById(R.id.tv_professional_audio)
        consumer_irStatus = view.findViewById(R.id.tv_consumer_ir)
        gamepad_supportStatus = view.findViewById(R.id.tv_gamepad_support)
        hifi_sensorStatus = view.findViewById(R.id.tv_hifi_sensor)
        printingStatus = view.findViewById(R.id.tv_printing)
        cdmaStatus = view.findViewById(R.id.tv_cdma)
        gsmStatus = view.findViewById(R.id.tv_gsm)
        fingerprintStatus = view.findViewById(R.id.tv_fingerprint)
        app_widgetsStatus = view.findViewById(R.id.tv_app_widgets)
        sipStatus = view.findViewById(R.id.tv_sip)
        sip_based_voipStatus = view.findViewById(R.id.tv_sip_based_voip)

        // Assigned last, but still before onActivityCreated reads it through featureChecks.
        packageManager = requireContext().packageManager

        return view

    }

    /**
     * This callback runs after onCreateView has returned, so the fields and packageManager that
     * featureChecks needs are set by the time it is read.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reading the property is the call, and its Unit value is discarded. Every run of this
        // callback recomputes every label.
        featureChecks
    }
}
