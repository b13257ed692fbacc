/*
 * Shows live readings and static properties of one device sensor, chosen by the type and name
 * passed in the launching intent. onCreate binds the views and reads the extras into sensorName
 * and sensorType. It then registers this activity as the listener for the default sensor of that
 * type; onPause unregisters it and onResume registers it again. Each event goes through
 * onSensorChanged to showSensorValues, which formats up to three values with units that depend on
 * the type. On Lollipop and later, showSensorDetails fills in vendor, version, resolution, power
 * and range once at startup, and fills the newer fields only on Nougat and later.
 */
package dalrerix.com.secratecodeshack.Device.fragments

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import java.text.DecimalFormat
import dalrerix.com.secratecodeshack.AdManager
import dalrerix.com.secratecodeshack.Device.utils.DeviceHelper
import dalrerix.com.secratecodeshack.Device.humidity.HumidityHolder
import dalrerix.com.secratecodeshack.R

/**
 * Acts as its own SensorEventListener, so the same instance is registered and unregistered with
 * the SensorManager across the lifecycle.
 */
class SensorDetailActivity : AppCompatActivity(), SensorEventListener {

    private var toolbar: Toolbar? = null
    private var adView: AdView? = null
    private var titleText: TextView? = null
    private var iconImage: ImageView? = null
    private var valueXText: TextView? = null
    private var valueYText: TextView? = null
    private var valueZText: TextView? = null
    private var topLayout: LinearLayout? = null
    private var sensorNameText: TextView? = null
    private var intTypeText: TextView? = null
    private var vendorText: TextView? = null
    private var versionText: TextView? = null
    private var resolutionText: TextView? = null
    private var powerText: TextView? = null
    private var maxRangeText: TextView? = null

    private var sensorIdText: TextView? = null
    private var dynamicText: TextView? = null
    private var wakeupText: TextView? = null
    private var reportingModeText: TextView? = null

    /**
     * Assigned in onCreate after the extras are read; every later use goes through a safe call or
     * is made after that assignment.
     */
    private var sensorManager: SensorManager? = null

    /**
     * Replaced by the intent extra in loadIntentExtras, and null if that extra is absent.
     */
    private var sensorName: String? = ""
    /**
     * Raw Sensor.TYPE_* value from the intent, falling back to 0 when the extra is missing; every
     * branch in showSensorValues and every lookup in showSensorDetails keys on it.
     */
    private var sensorType: Int? = 0

    /**
     * Null events are ignored; every other event repaints the value views.
     */
    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        if (sensorEvent != null) {
            showSensorValues(sensorEvent)
        }
    }

    /**
     * Accuracy changes are ignored, so the views show values whatever accuracy is reported.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    @SuppressLint("SetTextI18n")
    private fun showSensorValues(sensorEvent: SensorEvent) {

        // Two decimals with at least one integer digit: 9.80665 becomes 9.81 and 0.5 becomes 0.50.
        // The pressure, proximity, humidity, light and step texts use Float.toString instead and
        // are not rounded.
        val decimalFormat = DecimalFormat("#0.00")

        // Each branch value is the type of the device's default sensor for that constant, or null
        // if the device has none. sensorType is a non-null Int, so a branch for a missing sensor
        // never matches and such a type falls through to else. Branches are tried in order and the
        // first match wins.
        when (sensorType) {
            sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER_UNCALIBRATED)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY)?.getType() -> {

                topLayout?.visibility = View.VISIBLE

                // The three axis components are read from indices 0 to 2.
                val xf = sensorEvent.values[0]
                val yf = sensorEvent.values[1]
                val zf = sensorEvent.values[2]

                // Html.fromHtml turns the small superscript tag into a raised 2, so a reading of
                // 9.81 renders as X: 9.81 followed by the ms string and a superscript 2.
                valueXText?.text = Html.fromHtml(
                    "X: " + decimalFormat.format(xf)
                        .toString() + getString(R.string.ms) + "<small><sup>2</sup></small>"
                )
                valueYText?.text = Html.fromHtml(
                    "Y: " + decimalFormat.format(yf)
                        .toString() + getString(R.string.ms) + "<small><sup>2</sup></small>"
                )
                valueZText?.text = Html.fromHtml(
                    "Z: " + decimalFormat.format(zf)
                        .toString() + getString(R.string.ms) + "<small><sup>2</sup></small>"
                )
            }

            sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED)?.getType() -> {

                topLayout?.visibility = View.VISIBLE

                val xf = sensorEvent.values[0]
                val yf = sensorEvent.values[1]
                val zf = sensorEvent.values[2]

                // Re-checks which of the two types matched. The calibrated type gets plain axis
                // texts, and the uncalibrated type gets the geomagnetic_field label before X. Only
                // the first three values are shown, even when the event carries more.
                if (sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.getType() == sensorType) {
                    valueXText?.text = "X: " + decimalFormat.format(xf).toString() + getString(R.string.mu_tesla)
                    valueYText?.text = "Y: " + decimalFormat.format(yf).toString() + getString(R.string.mu_tesla)
                    valueZText?.text = "Z: " + decimalFormat.format(zf).toString() + getString(R.string.mu_tesla)
                } else if (sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED)?.getType() == sensorType) {
                    valueXText?.text = getString(R.string.geomagnetic_field) + "X: " + decimalFormat.format(xf)
                        .toString() + getString(R.string.mu_tesla)
                    valueYText?.text = "Y: " + decimalFormat.format(yf).toString() + getString(R.string.mu_tesla)
                    valueZText?.text = "Z: " + decimalFormat.format(zf).toString() + getString(R.string.mu_tesla)
                }
            }

            sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED)?.getType() -> {

                topLayout?.visibility = View.VISIBLE

                val xf = sensorEvent.values[0]
                val yf = sensorEvent.values[1]
                val zf = sensorEvent.values[2]

                // Only the X line passes through DeviceHelper.buildText, with the angular_speed
                // label prefixed; the Y and Z lines are plain strings.
                valueXText?.text = DeviceHelper.buildText(
                    this@SensorDetailActivity,
                    getString(R.string.angular_speed) + "X: " + decimalFormat.format(xf)
                        .toString() + getString(R.string.rad)
                )
                valueYText?.text = "Y: " + decimalFormat.format(yf)
                    .toString() + getString(R.string.rad)
                valueZText?.text = "Z: " + decimalFormat.format(zf)
                    .toString() + getString(R.string.rad)
            }

            sensorManager?.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.getType() -> {

                topLayout?.visibility = View.VISIBLE

                val xf = sensorEvent.values[0]
                val yf = sensorEvent.values[1]
                val zf = sensorEvent.values[2]

                // Only the orientation sensor reports its values in degrees
                if (sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)?.getType() == sensorType) {
                    valueXText?.text = "X: " + decimalFormat.format(xf)
                        .toString() + getString(R.string.degree_icon)
                    valueYText?.text = "Y: " + decimalFormat.format(yf)
                        .toString() + getString(R.string.degree_icon)
                    valueZText?.text = "Z: " + decimalFormat.format(zf)
                        .toString() + getString(R.string.degree_icon)
                } else {
                    // The other rotation types get no unit suffix.
                    valueXText?.text = "X: " + decimalFormat.format(xf)
                        .toString()
                    valueYText?.text = "Y: " + decimalFormat.format(yf)
                        .toString()
                    valueZText?.text = "Z: " + decimalFormat.format(zf)
                        .toString()
                }
            }

            // Pressure fills only the X line and, unlike the other branches, leaves the visibility
            // of topLayout untouched.
            sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)?.getType() -> {
                valueXText?.text = getString(R.string.pressure) + sensorEvent.values[0].toString() + getString(R.string.hpa)
            }

            sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY)?.getType(),
            sensorManager?.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE)?.getType() -> {

                topLayout?.visibility = View.VISIBLE

                // Every type in this group first gets the proximity-labelled X text, whatever its
                // type. The checks below overwrite it for humidity, light, step counter and, when
                // a humidity is stored, ambient temperature.
                if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY
                    && sensorEvent.values[0] < sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)?.maximumRange!!
                ) {
                    valueXText?.text = getString(R.string.proximity_sensor) + sensorEvent.values[0].toString() + getString(R.string.cm)
                } else {
                    valueXText?.text = getString(R.string.proximity_sensor) + sensorEvent.values[0].toString() + getString(R.string.cm)
                }

                if (sensorEvent.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY) {
                    valueXText?.text = getString(R.string.humidity_sensor) + sensorEvent.values[0].toString() + getString(R.string.percentage)
                    // Stores the latest relative humidity in the shared HumidityHolder, where the
                    // ambient temperature check reads it.
                    HumidityHolder.humidity = sensorEvent.values[0]
                }

                if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {
                    valueXText?.text = getString(R.string.illuminance) + sensorEvent.values[0].toString() + getString(R.string.lx)
                }

                if (sensorEvent.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
                    // A stored humidity of 0.0f counts as no reading. In that case the temperature
                    // event writes nothing, and the X text from the proximity step remains.
                    if (HumidityHolder.humidity != 0.0f) {
                        val temperature = sensorEvent.values[0]
                        // Both derived values combine the temperature in this event with the
                        // stored relative humidity. DeviceHelper does the conversion, and the
                        // results are rounded to two decimals.
                        val ah = DeviceHelper.absoluteHumidity(temperature, HumidityHolder.humidity)
                        valueXText?.text = getString(R.string.absolute_humidity_temperature_sensor) + decimalFormat.format(ah) + getString(R.string.grams_per_cubic_metre)

                        val dp = DeviceHelper.dewPoint(temperature, HumidityHolder.humidity)
                        valueYText?.text = getString(R.string.due_point_temperature) + decimalFormat.format(dp) + getString(R.string.celsius)
                    }
                }

                if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                    valueXText?.text = getString(R.string.steps) + sensorEvent.values[0].toString()
                }
            }

            else -> {
                // Types not matched above only reveal the top panel, and the value texts keep
                // whatever the layout holds.
                topLayout?.visibility = View.VISIBLE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops updates to this listener while the activity is not in the foreground.
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-registers after onPause, looking the default sensor up again from sensorType at the
        // normal delay.
        sensorManager?.registerListener(this, sensorType?.let { sensorManager?.getDefaultSensor(it) }, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_sensors_detail)

        // Views are bound before loadIntentExtras because that method writes the name into
        // sensorNameText and titleText and the icon into iconImage.
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener { onBackPressed() })
        adView = findViewById(R.id.adView)
        AdManager.loadBannerAd(this@SensorDetailActivity, adView)

        titleText = findViewById(R.id.tv_title)
        iconImage = findViewById(R.id.iv_sensor_ic)
        valueXText = findViewById(R.id.tv_x)
        valueYText = findViewById(R.id.tv_y)
        valueZText = findViewById(R.id.tv_z)
        sensorNameText = findViewById(R.id.tv_sensor_name)
        intTypeText = findViewById(R.id.tv_int_type)
        vendorText = findViewById(R.id.tv_vendor)
        versionText = findViewById(R.id.tv_version)
        resolutionText = findViewById(R.id.tv_resolution)
        powerText = findViewById(R.id.tv_power)
        maxRangeText = findViewById(R.id.tv_maximum_range)
        sensorIdText = findViewById(R.id.tv_sensor_id)
        wakeupText = findViewById(R.id.tv_is_wakeup_sensor)
        dynamicText = findViewById(R.id.tv_is_dynamic_sensor)
        reportingModeText = findViewById(R.id.tv_reporting_mode)
        topLayout = findViewById(R.id.ll_top)

        // Must run before the registration below, since that looks up the sensor from sensorType.
        loadIntentExtras()

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        sensorManager?.registerListener(this, sensorType?.let { sensorManager?.getDefaultSensor(it) }, SensorManager.SENSOR_DELAY_NORMAL)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On versions below Lollipop the detail fields keep the text the layout gives them.
            showSensorDetails(sensorManager!!)
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun showSensorDetails(sensorManager: SensorManager) {

        // Each field looks the default sensor up again. When sensorType has no default sensor, the
        // string fields get null and the numeric ones get the text null, because Kotlin's toString
        // on a null receiver returns it.
        intTypeText?.text = sensorType?.let { sensorManager.getDefaultSensor(it)?.stringType }
        vendorText?.text = sensorType?.let { sensorManager.getDefaultSensor(it)?.vendor }
        versionText?.text = sensorType?.let { sensorManager.getDefaultSensor(it)?.version.toString() }
        // Only the acceleration sensors measure in m/s²; the other types show the bare number.
        val unit = if (sensorType in listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ACCELEROMETER_UNCALIBRATED, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GRAVITY)) " m/s" + "<small><sup>2</sup></small>" else ""
        resolutionText?.text = sensorType?.let { Html.fromHtml(sensorManager.getDefaultSensor(it)?.resolution.toString() + unit) }

        // The power from Sensor.power is shown with the ma string appended.
        powerText?.text = sensorType?.let { sensorManager.getDefaultSensor(it)?.power.toString() + getString(R.string.ma) }
        maxRangeText?.text = sensorType?.let { Html.fromHtml(sensorManager.getDefaultSensor(it)?.maximumRange.toString() + unit) }

        // This block is gated on Nougat; below it all four fields show a dash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sensorIdText?.text = sensorType?.let { sensorManager.getDefaultSensor(it)?.id.toString() }
            dynamicText?.text = sensorType?.let { sensorManager.getDefaultSensor(it)?.isDynamicSensor.toString() }
            wakeupText?.text = sensorType?.let { sensorManager.getDefaultSensor(it)?.isWakeUpSensor.toString() }
            reportingModeText?.text = sensorType?.let { sensorManager.getDefaultSensor(it)?.reportingMode.toString() }
        } else {
            sensorIdText?.text = "-"
            dynamicText?.text = "-"
            wakeupText?.text = "-"
            reportingModeText?.text = "-"
        }
    }

    private fun loadIntentExtras() {

        // Extras are read under fixed keys, which the launching code must use too.
        sensorName = intent.getStringExtra("key_sensor_name")
        sensorNameText?.text = sensorName
        titleText?.text = sensorName

        // A missing type extra falls back to 0.
        sensorType = intent.getIntExtra("key_sensor_type", 0)

        // The icon extra is required: a missing array makes the non-null assertion throw inside
        // onCreate. Bytes that BitmapFactory cannot decode give null, and the icon view is then
        // left unchanged.
        val byteArray = intent.getByteArrayExtra("key_sensor_icon")!!
        val bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        if (bmp != null) {
            iconImage?.setImageBitmap(bmp)
        }
    }
}
