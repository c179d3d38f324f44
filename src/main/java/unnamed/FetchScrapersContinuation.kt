/*
 * Holds the state of a suspended fetchScrapers call. The fields keep its values across suspension
 * points, and invokeSuspend re-enters fetchScrapers with this same object so that the call can
 * continue from label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.ScraperInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchScrapersContinuation(
    val fetcher: ScraperFetcher,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var scraper: ScraperInfo? = null
    var scrapers: List<*>? = null
    var firstSpilled: Any? = null
    var secondSpilled: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the raw resumed value, as the state machine in fetchScrapers reads it unboxed
        this.result = result.value
        // Sets the sign bit on top of the stored step, which marks the next fetchScrapers call as
        // a resumption of this object rather than a fresh call.
        label = label or Int.MIN_VALUE
        return fetcher.fetchScrapers(null, this)
    }
}
