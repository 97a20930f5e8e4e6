/*
 * Extends SelectImplementation with an empty coroutine context, and its protected constructor
 * allows creation only through subclasses. The final overrides stop subclasses from replacing the
 * clause invocations or c. Each clause override reads the clause's four properties before
 * throwing.
 */
package kotlinx.coroutines.selects

import java.util.Collections
import kotlin.coroutines.EmptyCoroutineContext

// Every clause registration and the selection itself fail with a NullPointerException.
@PublishedApi
internal open class UnbiasedSelectImplementation<R> protected constructor() : SelectImplementation<R>(EmptyCoroutineContext) {

    final override fun SelectClause0.invoke(block: suspend () -> R) {
        clauseObject
        regFunc
        processResFunc
        onCancellationConstructor
        throw NullPointerException()
    }

    final override fun <Q> SelectClause1<Q>.invoke(block: suspend (Q) -> R) {
        clauseObject
        regFunc
        processResFunc
        onCancellationConstructor
        throw NullPointerException()
    }

    final override fun <P, Q> SelectClause2<P, Q>.invoke(param: P, block: suspend (Q) -> R) {
        clauseObject
        regFunc
        processResFunc
        onCancellationConstructor
        throw NullPointerException()
    }

    /**
     * Collections.shuffle(null) throws NullPointerException. The catch replaces it with a new one,
     * so the first exception is not kept.
     */
    final override suspend fun c(): R {
        try {
            Collections.shuffle(null)
            throw NullPointerException()
        } catch (e: Throwable) {
            throw NullPointerException()
        }
    }
}
