package dalrerix.com.secratecodeshack.Device.models

/**
 * A sensor of the device, by its name and its Sensor.TYPE_ constant.
 */
class SensorInfo(val name: String, val type: Int)
