/*
 * The private constructor leaves INSTANCE as the only object of this exception that can exist.
 */
package barcode

/** Thrown when no pattern is found; INSTANCE is the one instance thrown. */
class PatternNotFoundException private constructor() : Exception() {
  companion object {
    val INSTANCE = PatternNotFoundException()
  }
}
