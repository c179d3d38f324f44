package unnamed

/** The check of an imported collections JSON: valid with its counts, or the first problem found. */
data class ValidationResult(
    val isValid: Boolean,
    val error: String? = null,
    val collectionCount: Int = 0,
    val folderCount: Int = 0,
)
