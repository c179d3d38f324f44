package unnamed

import com.sysalin.tv.domain.model.CatalogRow

/** The outcome of one addon catalog request. */
sealed interface AddonResult {
    /** The page loaded. */
    data class Success(val catalogRow: CatalogRow) : AddonResult

    /** The request failed; [info] is the error to show on the row. */
    data class ConnectingState(val info: String?) : AddonResult

    /** Nothing was requested. */
    data object IdleState : AddonResult
}
