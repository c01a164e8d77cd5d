/*
 * Reads pixels from a flat row-major array, so pixel (2, 1) in a grid of width 5 is index 7.
 */
package bitmatrix

/** A black and white image; pixels holds width * height values row by row, true for black. */
class BitGrid(val width: Int, val height: Int, private val pixels: BooleanArray) {
  fun get(x: Int, y: Int): Boolean = pixels[y * width + x]
}
