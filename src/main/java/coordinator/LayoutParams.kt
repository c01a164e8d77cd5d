/*
 * Lets each child's layout params carry an optional Behavior whose insets hook the coordinator
 * layout can call; the base hook returns its input unchanged.
 */
package coordinator

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import insets.WindowInsetsCompat

class LayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
  var behavior: Behavior? = null
}

/** A child's behavior; by default it leaves the insets as they are. */
open class Behavior {
  open fun onApplyWindowInsets(parent: CoordinatorLayout, child: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
}
