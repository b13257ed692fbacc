/*
 * Exercises the device tools' sensors page and SensorDetailActivity with sensors added to the
 * shadow SensorManager before the tools screen opens. The list is laid out and read, a tap's
 * intent is checked for the sensor's name, type and icon bytes, and the detail screen built from
 * that intent gets events sent through the shadow. The second test shows that a humidity reading
 * received by one detail screen feeds the numbers of a later temperature screen.
 */
package dalrerix.com.secratecodeshack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import dalrerix.com.secratecodeshack.Device.fragments.SensorDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorsTest {
    private final SensorManager sensorManager =
            (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);

    private Sensor addSensor(int type, String name) {
        // The shadow makes a sensor of that type, and only its name is set, which the list and the
        // detail screen show.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    /** Opens the device tools' sensors page, laid out. */
    private static RecyclerView sensorsPage(NewMainMenu tools) {
        DeviceToolsTest.pick(tools, R.id.nav_sensors);
        // The page is taken as the first child of fragment_container and cast to RecyclerView, so
        // a page with another root view would make this throw.
        RecyclerView list = (RecyclerView) ((ViewGroup) tools.findViewById(R.id.fragment_container)).getChildAt(0);
        // The list is laid out so that its rows exist as children before getChildAt is called.
        Screens.rows(list);
        return list;
    }

    /** Taps the sensor at that row and opens the detail screen that the tap asked for. */
    private static SensorDetailActivity openDetail(int row) {
        NewMainMenu tools = DeviceToolsTest.openTools();
        // Each call opens a fresh tools screen, and the row index follows the order in which
        // sensors were added, as the list test shows.
        sensorsPage(tools).getChildAt(row).performClick();
        return Robolectric.buildActivity(SensorDetailActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
    }

    private void send(Sensor sensor, float... values) {
        // The shadow delivers the event to every listener registered with this SensorManager,
        // which here includes the open detail screen.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    @Test
    public void listsTheSensorsAndATapOpensLiveReadings() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER, "Test accelerometer");
        addSensor(Sensor.TYPE_RELATIVE_HUMIDITY, "Test humidity");
        NewMainMenu tools = DeviceToolsTest.openTools();
        RecyclerView list = sensorsPage(tools);
        assertEquals(Arrays.asList("Test accelerometer", "Test humidity"), Screens.texts(list));

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(tools).getNextStartedActivity();
        // The sensor's name and type travel as the key_sensor_name and key_sensor_type extras.
        assertEquals("Test accelerometer", intent.getStringExtra("key_sensor_name"));
        assertEquals(Sensor.TYPE_ACCELEROMETER, intent.getIntExtra("key_sensor_type", 0));
        // The icon is passed as a non-empty byte array extra.
        assertTrue(intent.getByteArrayExtra("key_sensor_icon").length > 0);

        SensorDetailActivity detail = Robolectric.buildActivity(SensorDetailActivity.class, intent).setup().get();
        assertEquals("Test accelerometer", Screens.text(detail, R.id.tv_sensor_name));
        assertEquals(Sensor.STRING_TYPE_ACCELEROMETER, Screens.text(detail, R.id.tv_int_type));
        send(accelerometer, 1f, 2f, 9.81f);
        // Values are shown with two decimals and the unit m/s2, so 1f gives 1.00 and 9.81f gives
        // 9.81.
        assertEquals("X: 1.00 m/s2", Screens.text(detail, R.id.tv_x));
        assertEquals("Y: 2.00 m/s2", Screens.text(detail, R.id.tv_y));
        assertEquals("Z: 9.81 m/s2", Screens.text(detail, R.id.tv_z));
        // getGlobalVisibleRect is true only when some part of the icon view has a non-empty area
        // on screen.
        assertTrue(detail.findViewById(R.id.iv_sensor_ic).getGlobalVisibleRect(new Rect()));

        detail.findViewById(R.id.iv_back).performClick();
        // The back button finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aTemperatureAfterAHumidityReadingGivesAbsoluteHumidityAndDewPoint() {
        Sensor humidity = addSensor(Sensor.TYPE_RELATIVE_HUMIDITY, "Test humidity");
        Sensor temperature = addSensor(Sensor.TYPE_AMBIENT_TEMPERATURE, "Test temperature");
        // Humidity was added first, so it is row 0 and temperature is row 1.
        SensorDetailActivity humidityDetail = openDetail(0);
        send(humidity, 50f);
        // Humidity is shown with one decimal and a percent sign.
        assertEquals("Humidity: 50.0 %", Screens.text(humidityDetail, R.id.tv_x));

        SensorDetailActivity temperatureDetail = openDetail(1);
        // This is a second activity, yet its result depends on the 50 % from the first: 20 °C with
        // that humidity gives 8.62 g/m³ and a 9.26 °C dew point.
        send(temperature, 20f);
        assertEquals("Absolute humidity: 8.62 g/m³", Screens.text(temperatureDetail, R.id.tv_x));
        assertEquals("Dew point: 9.26 °C", Screens.text(temperatureDetail, R.id.tv_y));
    }
}
