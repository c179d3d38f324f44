/*
 * Starts one or two preference updates for the settings data stores, with caseIndex choosing the
 * store, its dispatcher and the code given to the update. Every case except 3 targets the layout
 * store on its dispatcher(). Case 3 targets the trailer store on its IO dispatcher. Each update is
 * handed to AppUtils.runWithScope along with the dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class RetryCoroutine(
    private val viewModel: HomeSettingsViewModel,
    private val initialDelay: Int,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                val ds = viewModel.layoutPreferenceDataStore
                AppUtils.runWithScope(ds.dispatcher(), LayoutPreferenceUpdate(ds, initialDelay, null, 0))
            }
            1 -> {
                val ds = viewModel.layoutPreferenceDataStore
                AppUtils.runWithScope(ds.dispatcher(), LayoutPreferenceUpdate(ds, initialDelay, null, 1))
            }
            2 -> {
                val ds = viewModel.layoutPreferenceDataStore
                AppUtils.runWithScope(ds.dispatcher(), LayoutPreferenceUpdate(ds, initialDelay, null, 2))
            }
            3 -> {
                val ds = viewModel.trailerSettingsDataStore
                // Case 3 is the only case that uses the trailer settings store, its ioDispatcher
                // and the code 24.
                AppUtils.runWithScope(ds.ioDispatcher(), MultiStateSuspendLambda(ds, initialDelay, null, 24))
            }
            // From here on, the code is one below the case index: case 4 passes 3 and case 5
            // passes 4.
            4 -> {
                val ds = viewModel.layoutPreferenceDataStore
                AppUtils.runWithScope(ds.dispatcher(), LayoutPreferenceUpdate(ds, initialDelay, null, 3))
            }
            5 -> {
                val ds = viewModel.layoutPreferenceDataStore
                AppUtils.runWithScope(ds.dispatcher(), LayoutPreferenceUpdate(ds, initialDelay, null, 4))
            }
            else -> {
                // The default case issues code 6 with the given value first, then code 5 with the
                // scaled value.
                val ds = viewModel.layoutPreferenceDataStore
                AppUtils.runWithScope(ds.dispatcher(), LayoutPreferenceUpdate(ds, initialDelay, null, 6))
                // The second update uses one and a half times the value
                val delayMs = (initialDelay * 3) / 2
                AppUtils.runWithScope(ds.dispatcher(), LayoutPreferenceUpdate(ds, delayMs, null, 5))
            }
        }
    }
}
