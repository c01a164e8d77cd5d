/*
 * Wraps platform WindowInsets, taking equality and hash from the wrapped object, and adds a
 * listener contract that maps incoming insets to the ones it returns.
 */
package insets

import android.view.View
import android.view.WindowInsets

/** Window insets; two are equal when they hold the same insets. */
class WindowInsetsCompat(val impl: WindowInsets) {
  @Suppress("DEPRECATION")
  fun getSystemWindowInsetTop(): Int = impl.systemWindowInsetTop

  override fun equals(other: Any?): Boolean = other is WindowInsetsCompat && impl == other.impl

  override fun hashCode(): Int = impl.hashCode()
}

fun interface WindowInsetsListener {
  fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
