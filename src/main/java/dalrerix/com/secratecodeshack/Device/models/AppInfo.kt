package dalrerix.com.secratecodeshack.Device.models

import android.graphics.drawable.Drawable

/**
 * An installed application; [type] is 1 for a system app, 2 for a user app.
 */
class AppInfo(val appName: String, val packageName: String, val icon: Drawable?, val type: Int)
