/*
 * Wraps a collector so that emits pass through only until releaseIntercepted is called; a later
 * emit throws IllegalStateException instead of reaching the wrapped collector.
 */
package flowinternal

import flows.FlowCollectorFn
import kotlin.coroutines.CoroutineContext

/** Passes emits on to the collector until released; an emit after that fails. */
class SafeFlowCollector(private val collector: FlowCollectorFn, val context: CoroutineContext) : FlowCollectorFn {
  private var released = false

  override suspend fun emit(value: Any?) {
    check(!released) { "Flow collector used after its collect returned" }
    collector.emit(value)
  }

  fun releaseIntercepted() {
    released = true
  }
}
