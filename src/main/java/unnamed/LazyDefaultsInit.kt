package unnamed

/** The lazily built defaults of the home view model: kind 3 is its default UI state. */
class LazyDefaultsInit(private val owner: HomeCatalogViewModel, private val kind: Int) : () -> HomeUiState {
    override fun invoke(): HomeUiState = HomeUiState()
}
