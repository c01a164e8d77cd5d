/*
 * A merged period counts pendingChildren down as its children prepare and, once none remain, holds
 * the combined track groups for its callback. SizedCache is a LinkedHashMap that can keep access
 * order.
 */
package merging

import source.ResultEvent
import source.TrackGroupList
import java.util.LinkedHashMap

/** A period merged from its children; it is prepared once every child is. */
class TrackHost(val callback: Callback, vararg val children: ResultEvent) {
  var pendingChildren = children.size

  var trackGroups: TrackGroupList? = null

  interface Callback {
    fun onPrepared(host: TrackHost)

    fun releaseMaybeCallback(host: TrackHost)
  }
}

class SizedCache(capacity: Int, loadFactor: Float, accessOrder: Boolean) : LinkedHashMap<Any?, Any?>(capacity, loadFactor, accessOrder)
