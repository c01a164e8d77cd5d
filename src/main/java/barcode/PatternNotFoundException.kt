package barcode

/** Thrown when no pattern is found; the one instance carries no stack trace worth building. */
class PatternNotFoundException private constructor() : Exception() {
  companion object {
    val INSTANCE = PatternNotFoundException()
  }
}
