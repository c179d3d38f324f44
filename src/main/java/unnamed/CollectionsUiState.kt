package unnamed

import com.sysalin.tv.domain.model.Collection

/** The collections screen: the collections, the transfer in progress and the check of an import. */
data class CollectionsUiState(
    val collections: List<Collection>,
    val isLoading: Boolean,
    val isTransferring: Boolean,
    val statusMessage: String,
    val error: String?,
    val transferMode: TransferMode,
    val importText: String,
    val validation: ValidationResult?,
    val pendingJson: String?,
    val importCompleted: Boolean,
)
