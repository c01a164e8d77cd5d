package coordinator

import android.view.ViewGroup

class LayoutParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
  var behavior: Any? = null
}
