package dalrerix.com.secratecodeshack.Device.fragments

/**
 * Created by SensorsAdapter on a tap; the sensor's details show in SensorDetailActivity.
 */
class DetailFragment : BaseFragment()
