/*
 * Builds a suspend RetryStepScope lambda that passes the scope, source and four callbacks to
 * handleRetry, but only when it is invoked.
 */
package unnamed

import com.sysalin.tv.domain.model.CollectionSource
import kotlinx.coroutines.CoroutineScope

fun RetryScope(
    scope: CoroutineScope,
    onRetry: CollectionSource,
    headers: (Any?) -> Unit,
    bounded: (Any?) -> Unit,
    settings: (Any?, Any?, Any?) -> Unit,
    onError: (Any?) -> Unit,
): suspend RetryStepScope.() -> Unit = {
    handleRetry(scope, onRetry, headers, bounded, settings, onError)
}
