/*
 * Media period contracts: a period exposes its track groups and a preparedness assertion.
 * TrackGroupList is a fixed array read by index, and its entries may be null.
 */
package source

import app.profile.install.TrackGroupInfo

interface ConfigProvider {
  fun releaseMaybeCallback(source: ResultEvent)
}

/** A media period: its track groups may be read once it is prepared. */
interface ResultEvent {
  val trackGroups: TrackGroupList

  fun assertPrepared()
}

class TrackGroupList(private val groups: Array<TrackGroupInfo?>) {
  val length: Int get() = groups.size

  fun get(index: Int): TrackGroupInfo? = groups[index]
}
