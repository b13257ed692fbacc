package dalrerix.com.secratecodeshack.Device.models

/**
 * One "key: value" line of /proc/cpuinfo.
 */
class CpuFeature(val key: String, val value: String)
