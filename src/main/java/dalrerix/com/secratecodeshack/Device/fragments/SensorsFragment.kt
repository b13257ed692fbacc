/*
 * Page that lists the device's sensors by name and type in a RecyclerView. It builds a fresh list
 * from SensorManager each time its view is created and hands that list to SensorsAdapter with the
 * host activity.
 */
package dalrerix.com.secratecodeshack.Device.fragments

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dalrerix.com.secratecodeshack.Device.adapters.SensorsAdapter
import dalrerix.com.secratecodeshack.Device.models.SensorInfo
import dalrerix.com.secratecodeshack.R

/**
 * Lists every sensor of the device; a tap opens its detail screen.
 */
class SensorsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout's root must itself be a RecyclerView, since the inflated view is cast and
        // returned as the page.
        val recyclerView = inflater!!.inflate(R.layout.fragment_sensors, container, false) as RecyclerView
        val sensorManager = mActivity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensors = ArrayList<SensorInfo>()
        // TYPE_ALL returns every sensor; on a device with none the list, and so the page, is
        // empty.
        for (sensor in sensorManager.getSensorList(Sensor.TYPE_ALL)) {
            sensors.add(SensorInfo(sensor.name, sensor.type))
        }
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = SensorsAdapter(mActivity, sensors)
        return recyclerView
    }
}
