/*
 * Finds alignment-pattern centres in a bit grid. The caller supplies three run lengths (white,
 * black, white) that end at a column; handlePossibleCenter turns them into a horizontal centre,
 * confirms it with a vertical cross-check in that column, and then either merges it with a close
 * earlier candidate or stores it. possibleCenters is the state shared across calls, so a candidate
 * seen once waits for a second sighting. Module size is one third of the run total.
 */
package detector

import bitmatrix.BitGrid

open class PointF2(val x: Float, val y: Float)

/** The centre of an alignment pattern and the module size it was found with. */
class AlignmentMark(x: Float, y: Float, val moduleSize: Float) : PointF2(x, y)

/** Searches a window of image for a white-black-white crossing of about moduleSize each. */
class FinderSearch(val image: BitGrid, val startX: Int, val startY: Int, val width: Int, val height: Int, val moduleSize: Float) {
  val possibleCenters = ArrayList<AlignmentMark>()

  /** True when each of the three runs is within half a module of moduleSize. */
  fun foundPatternCross(counts: IntArray): Boolean {
    // With moduleSize 4, runs of 3, 4 or 5 pass, because |4 - run| must be below 2.
    return counts.all { Math.abs(moduleSize - it) < moduleSize / 2.0f }
  }

  /**
   * Checks the column at the centre of the runs that end at endX. A centre confirmed twice, at
   * about the same place and size, is returned as the average of both; a new one is kept and gives
   * null.
   */
  fun handlePossibleCenter(row: Int, endX: Int, counts: IntArray): AlignmentMark? {
    val total = counts.sum()
    val centerX = centerFromEnd(counts, endX)
    // The vertical black run may be up to twice the horizontal one, and its total is compared with
    // this row's total.
    val centerY = crossCheckVertical(row, centerX.toInt(), 2 * counts[1], total)
    if (centerY.isNaN()) {
      return null
    }
    val size = total / 3.0f
    for (center in possibleCenters) {
      val sizeDiff = Math.abs(size - center.moduleSize)
      // Close means both coordinates lie within one module size; sizes match when they differ by
      // at most 1 or by at most the stored size.
      if (Math.abs(centerY - center.y) <= size && Math.abs(centerX - center.x) <= size && (sizeDiff <= 1.0f || sizeDiff <= center.moduleSize)) {
        return AlignmentMark((center.x + centerX) / 2.0f, (center.y + centerY) / 2.0f, (center.moduleSize + size) / 2.0f)
      }
    }
    possibleCenters.add(AlignmentMark(centerX, centerY, size))
    return null
  }

  private fun centerFromEnd(counts: IntArray, end: Int): Float {
    // The runs are white, black, white, so ending at 30 with counts 4, 4, 4 gives a centre of 30 -
    // 4 - 2 = 24.
    return end - counts[2] - counts[1] / 2.0f
  }

  /** The centre row of the same crossing in column x, or NaN where runs leave the image or differ. */
  private fun crossCheckVertical(row: Int, x: Int, maxCount: Int, originalTotal: Int): Float {
    val counts = IntArray(3)
    var y = row
    // Walks up through black from row; the loop stops once the count passes maxCount, and the next
    // check rejects that.
    while (y >= 0 && image.get(x, y) && counts[1] <= maxCount) {
      counts[1]++
      y--
    }
    // Running off the top, or a black run longer than maxCount, means no pattern here.
    if (y < 0 || counts[1] > maxCount) {
      return Float.NaN
    }
    // The upper white run may end at the image edge without failing.
    while (y >= 0 && !image.get(x, y) && counts[0] <= maxCount) {
      counts[0]++
      y--
    }
    // Starts below row, since row was already counted in the black run.
    y = row + 1
    while (y < image.height && image.get(x, y) && counts[1] <= maxCount) {
      counts[1]++
      y++
    }
    // Hitting the bottom inside the black run fails; the lower white run may end anywhere.
    if (y == image.height || counts[1] > maxCount) {
      return Float.NaN
    }
    while (y < image.height && !image.get(x, y) && counts[2] <= maxCount) {
      counts[2]++
      y++
    }
    val total = counts.sum()
    // Rejects totals that are 40% or more away from the horizontal total: with 12, a difference of
    // 4 passes (20 < 24) but 5 fails (25), so only totals from 8 to 16 pass.
    if (5 * Math.abs(total - originalTotal) >= 2 * originalTotal || !foundPatternCross(counts)) {
      return Float.NaN
    }
    // y now sits just past the lower white run, so the centre is measured back from it in the same
    // way as the horizontal one.
    return centerFromEnd(counts, y)
  }
}
