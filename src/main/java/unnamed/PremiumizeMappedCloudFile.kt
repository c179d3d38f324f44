/*
 * Pairs a cloud library file with its group key, item id and item name.
 */
package unnamed

data class PremiumizeMappedCloudFile(
    val groupKey: String,
    val itemId: String,
    val itemName: String,
    val file: CloudLibraryFile
)
