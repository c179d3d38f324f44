package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Bodies that are launched in a scope with two captured values, one per [caseId]. Case 17 reads the
 * collections backup file (first: the collections view model, second: the context) off the main
 * thread and hands its text to the import check; a missing file is checked as an empty text.
 */
class ScopedTask(val caseId: Int, val first: Any?, val second: Any?, val third: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {
            17 -> {
                val viewModel = first as CollectionsViewModel
                val context = second as Context
                val text = withContext(Dispatchers.IO) {
                    CollectionsFileLoader(viewModel, context, null, 1).invokeSuspend(Result.success(Unit)) as String?
                }
                viewModel.validateJson(text.orEmpty())
            }
            else -> throw IllegalStateException("ScopedTask case $caseId")
        }
    }
}
