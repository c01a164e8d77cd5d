/*
 * Minimal flow contracts: a collector that takes one value per emit, and a source that pushes
 * values into it.
 */
package flows

fun interface FlowCollectorFn {
  suspend fun emit(value: Any?)
}

interface FlowSource {
  suspend fun collect(collector: FlowCollectorFn)
}
