package unnamed

/** Calls on the home screen's view model made from outside it. */
object HomeCatalogActions {
    /**
     * Loads home's continue-watching row again. [defaultsMask] is the call's default-argument
     * mask (2: the optional argument left out); the refresh is the same either way.
     */
    @JvmStatic
    fun refreshContinueWatching(viewModel: HomeCatalogViewModel, @Suppress("UNUSED_PARAMETER") defaultsMask: Int) {
        viewModel.refreshContinueWatching()
    }
}
