package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * A channel flow operator over the upstream flow [d], collected through [e].
 * It provides the necessary context preservation and fast paths when collected.
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val d: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * Collects the upstream into the given collector. Both fast paths and the channel path through
     * b end up here.
     */
    abstract suspend fun e(collector: FlowCollector<T>)

    // d = the upstream flow collected by this operator
    // collector = where this operator is collected to

    final override suspend fun b(scope: ProducerScope<T>) = e(SendingCollector(scope))

    /**
     * Only OPTIONAL_CHANNEL capacity can skip the channel. Any explicit buffer always goes through
     * super.collect.
     */
    final override suspend fun collect(collector: FlowCollector<T>) {

        if (capacity == Channel.OPTIONAL_CHANNEL) {
            // Fast-path: When no additional context-specific buffering only added context to upstream flow
            val collectContext = coroutineContext
            val newContext = collectContext + context // compute resulting collect context only once
            // If the added context is already present, the merged context is equal, so the
            // upstream runs directly in the caller's coroutine with no wrapping.
            if (newContext == collectContext) {
                return e(collector)
            }
            // The same interceptor means no thread hop is needed. The upstream runs undispatched
            // in newContext, and other collectors get their emissions back in the collecting
            // context.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // SendingCollector and NopCollector are used as is, other collectors emit in the collect context
                val undispatchedCollector = if (collector is SendingCollector ||
                    collector is NopCollector) collector
                else UndispatchedContextCollector(collector, coroutineContext)
                // The thread context elements of newContext are passed so they apply while e runs.
                return withContextUndispatched(newContext, undispatchedCollector, threadContextElements(newContext)) {
                    e(it)
                }
            }
        }

        // Slow path
        super.collect(collector)
    }

    /**
     * Puts the upstream before this operator's own text, as "<upstream> -> <channel flow text>".
     */
    final override fun toString(): String = "$d -> ${super.toString()}"
}
