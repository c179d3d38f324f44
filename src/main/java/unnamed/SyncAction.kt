package unnamed

import kotlinx.coroutines.flow.drop

/** On a switch of the active profile, drops the previous profile's caches and reloads. */
suspend fun SyncAction(viewModel: HomeCatalogViewModel) {
    viewModel.profileManager.activeProfileId.drop(1).collect {
        viewModel.clearProfileCaches()
        viewModel.reloadAfterProfileSwitch()
    }
}
