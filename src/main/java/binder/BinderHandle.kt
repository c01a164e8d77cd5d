/*
 * Pairs an interface descriptor with its binder, and writes optional parcelables as a flag
 * followed by the body.
 */
package binder

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

/** A remote interface: its descriptor and the binder that reaches it. */
open class BinderHandle(val descriptor: String, val remote: IBinder)

object ParcelWriter {
  /** Writes a presence flag, then the item itself when there is one. */
  fun writeParcelable(parcel: Parcel, item: Parcelable?) {
    // A reader must read the int first: 0 means nothing follows, and 1 means the item's own fields
    // follow.
    if (item == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      item.writeToParcel(parcel, 0)
    }
  }
}
