/*
 * Tests DispatchHolder as a period merger, an image format check, a single-segment index and a
 * single cue list. Child and Callback are fakes that record what the holder does with them.
 */
package app.profile.install

import manifest.SegmentUri
import merging.TrackHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import source.ResultEvent
import source.TrackGroupList

@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
  /**
   * A child period that never fails its prepared check and holds the given groups.
   */
  class Child(vararg groups: TrackGroupInfo) : ResultEvent {
    override val trackGroups = TrackGroupList(arrayOf(*groups))

    override fun assertPrepared() {}
  }

  class Callback : TrackHost.Callback {
    val prepared = mutableListOf<TrackHost>()
    val released = mutableListOf<TrackHost>()

    override fun onPrepared(host: TrackHost) {
      prepared.add(host)
    }

    override fun releaseMaybeCallback(host: TrackHost) {
      released.add(host)
    }
  }

  @Test
  fun lastPreparedChildGathersTrackGroupsInOrder() {
    val groups = List(5) { TrackGroupInfo() }
    val first = Child(groups[0], groups[1])
    val callback = Callback()
    val host = TrackHost(callback, first, Child(groups[2], groups[3], groups[4]))
    val holder = DispatchHolder(host, 0)
    // With two children, the first call leaves one pending and fires nothing; the second brings
    // the count to zero and fires onPrepared once.
    holder.onChildPrepared()
    assertTrue(callback.prepared.isEmpty())
    holder.onChildPrepared()
    assertEquals(listOf(host), callback.prepared)
    // The merged groups must be the first child's two followed by the second child's three, in
    // that order.
    assertEquals(groups, List(host.trackGroups!!.length) { host.trackGroups!!.get(it) })
    // Releasing a child is reported to the callback with the host, not with the child.
    holder.releaseMaybeCallback(first)
    assertEquals(listOf(host), callback.released)
  }

  @Test
  fun imageSupportLevels() {
    val levels = listOf("image/png", "image/gif", "video/mp4", null).map { DispatchHolder(null, 0).getImageSupportLevel(FormatInfo(it)) }
    // PNG gives 4, GIF only 1, and a non-image or missing type gives 0.
    assertEquals(listOf(4, 1, 0, 0), levels)
  }

  @Test
  fun singleSegmentIndex() {
    val segment = SegmentUri()
    val index = DispatchHolder(segment, 0)
    // Any segment number returns the one segment object.
    assertSame(segment, index.getWrapped(3L))
    assertTrue(index.isReady())
    // Asking for 2 to 9 returns the upper bound 9.
    assertEquals(9L, index.getLimit(2L, 9L))
  }

  @Test
  fun singleCueList() {
    val cues = mutableListOf<Any?>("cue")
    val list = DispatchHolder(cues, 0)
    assertSame(cues, list.getItemsAt(5L))
    // Before time 0 there are no cues; from 0 on, the single list is returned itself.
    assertTrue(list.getItemsAt(-1L).isEmpty())
    // Offset -1 gives index 0, and offset 0 gives -1.
    assertEquals(listOf(0, -1), listOf(list.offsetToIndex(-1L), list.offsetToIndex(0L)))
    assertEquals(0L, list.getOffset(0))
    // Only index 0 exists, so index 1 must fail the argument check.
    assertThrows(IllegalArgumentException::class.java) { list.getOffset(1) }
  }
}
