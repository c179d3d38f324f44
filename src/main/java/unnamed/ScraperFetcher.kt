package unnamed

import kotlin.coroutines.Continuation

/** A fetcher whose suspending [fetchScrapers] resumes on a [FetchScrapersContinuation]. */
interface ScraperFetcher {
    fun fetchScrapers(request: Any?, continuation: Continuation<Any?>): Any?
}
