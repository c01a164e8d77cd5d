/*
 * A task that becomes complete only when setResult stores a value, which may be null.
 */
package tasks

class PendingResult {
  val task = Task()

  class Task {
    var isComplete = false

    var value: Any? = null

    fun setResult(r: Any?) {
      value = r
      isComplete = true
    }
  }
}
