/*
 * Maps time offsets to cue indices and back, and gives the cues at a time.
 */
package content

/** A list of cues by time. */
interface ContentHolder {
  fun getItemsAt(index: Long): MutableList<*>

  fun offsetToIndex(offset: Long): Int

  fun getOffset(index: Int): Long

  fun getMaxCount(): Int
}
