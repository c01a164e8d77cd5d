/*
 * A type for items that can be written to a Parcel.
 */
package requests

import android.os.Parcelable

interface ParcelableItem : Parcelable
