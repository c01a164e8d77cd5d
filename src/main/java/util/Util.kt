/*
 * Logs errors through android.util.Log, checks arguments by throwing a bare
 * IllegalArgumentException, and reads the device SDK level once at class init.
 */
package util

import android.os.Build
import android.util.Log

object DebugUtil {
  fun logError(tag: String, message: String, e: Throwable?) {
    Log.e(tag, message, e)
  }

  fun checkArgument(expression: Boolean) {
    if (!expression) throw IllegalArgumentException()
  }
}

object DeviceInfo {
  val sdkInt: Int = Build.VERSION.SDK_INT
}
