/*
 * The private constructor makes INSTANCE the only scheduler; it holds no state.
 */
package scheduling

class TaskScheduler private constructor() {
  companion object {
    val INSTANCE = TaskScheduler()
  }
}
