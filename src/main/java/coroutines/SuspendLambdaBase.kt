/*
 * Wraps a suspend block so it can be called directly as a function and still be typed as a
 * SuspendBlock.
 */
package coroutines

import flows.FlowCollectorFn
import functions.SuspendBlock

/** A block that emits into the collector it is called with. */
open class SuspendLambdaBase(private val block: suspend (FlowCollectorFn) -> Unit) : SuspendBlock, suspend (FlowCollectorFn) -> Unit {
  override suspend fun invoke(collector: FlowCollectorFn) = block(collector)
}
