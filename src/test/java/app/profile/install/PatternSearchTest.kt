/*
 * Tests pattern finding and stroke measurement on synthetic grids of 4-pixel modules drawn as
 * nested square rings.
 */
package app.profile.install

import barcode.PatternNotFoundException
import bitmatrix.BitGrid
import detector.PointF2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PatternSearchTest {
  /**
   * Pixels per module in every grid drawn here.
   */
  private val module = 4

  /** Draws square rings of modules, black where ring is even, around the top-left corner given. */
  private fun grid(width: Int, height: Int, vararg patterns: Triple<Int, Int, Int>): BitGrid {
    val pixels = BooleanArray(width * height)
    for ((left, top, modules) in patterns) {
      for (y in 0 until modules * module) for (x in 0 until modules * module) {
        // ring is the distance to the nearest edge in modules, and rings from modules / 2 inward
        // are black. So 5 modules give black, white and a black 4x4-pixel core, and 7 modules give
        // black, white and a 12-pixel black core.
        val ring = minOf(x, y, modules * module - 1 - x, modules * module - 1 - y) / module
        pixels[(top + y) * width + left + x] = ring % 2 == 0 || ring >= modules / 2
      }
    }
    return BitGrid(width, height, pixels)
  }

  @Test
  fun findsAlignmentPatternAtItsCentre() {
    // A 5-module pattern at (20, 20) spans pixels 20 to 39, with its core at 28 to 31, so its
    // centre is 30.
    val holder = DispatchHolder(grid(60, 60, Triple(20, 20, 5)), 0)
    val mark = holder.findFinderPattern(4f, 29, 31, 5f)
    assertEquals(30f, mark.x, 0.01f)
    assertEquals(30f, mark.y, 0.01f)
  }

  @Test
  fun noPatternOrTooSmallWindowThrows() {
    val blank = DispatchHolder(grid(60, 60), 0)
    assertThrows(PatternNotFoundException::class.java) { blank.findFinderPattern(4f, 30, 30, 5f) }
    val drawn = DispatchHolder(grid(60, 60, Triple(20, 20, 5)), 0)
    // The same drawn pattern must not be found once the last argument drops from 5 to 1.
    assertThrows(PatternNotFoundException::class.java) { drawn.findFinderPattern(4f, 30, 30, 1f) }
  }

  @Test
  fun strokeWidthBetweenFinderPatternsIsTheModuleSize() {
    // Two 7-module patterns, each 28 pixels wide, start at x 8 and 60, so their centres are 22 and
    // 74.
    val holder = DispatchHolder(grid(100, 44, Triple(8, 8, 7), Triple(60, 8, 7)), 0)
    assertEquals(4f, holder.computeStrokeWidth(PointF2(22f, 22f), PointF2(74f, 22f)), 0.01f)
    // On a blank grid the measured distance must be NaN.
    assertTrue(DispatchHolder(grid(100, 44), 0).measureDistance(10, 10, 90, 10).isNaN())
  }
}
