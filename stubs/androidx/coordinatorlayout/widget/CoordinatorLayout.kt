// Stand-in: only the coordinator layout's last insets and status-bar flag, which the served
// artifact holds under other names; it lays out no children.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.view.ViewGroup
import insets.WindowInsetsCompat

open class CoordinatorLayout(context: Context) : ViewGroup(context) {
  var h0: WindowInsetsCompat? = null

  var i0 = false

  /**
   * Places no children, unlike the library's CoordinatorLayout, which lays each child out.
   */
  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}
