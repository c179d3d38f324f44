package unnamed

/** The entity browse page: loading, its data, or the error that stopped the load. */
sealed interface TmdbEntityBrowseUiState

object TmdbEntityBrowseLoading : TmdbEntityBrowseUiState

data class TmdbEntityBrowseSuccess(val data: TmdbEntityBrowseData) : TmdbEntityBrowseUiState

data class TmdbEntityBrowseError(val message: String) : TmdbEntityBrowseUiState
