/*
 * Singleton holding one shared humidity value that any caller reads and writes, with no locking.
 */
package dalrerix.com.secratecodeshack.Device.humidity

/**
 * The last relative humidity reading in %, kept for the temperature readings that follow; 0 until
 * one comes.
 */
object HumidityHolder {
    var humidity: Float = 0f
}
