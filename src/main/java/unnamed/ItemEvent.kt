package unnamed

/** An item of a debrid account's cloud library, with its files and the name of the account's provider. */
data class ItemEvent(
    val providerId: String,
    val id: String,
    val name: String,
    val files: List<CloudLibraryFile> = emptyList(),
    val sourceName: String = providerId,
) {
    /** The library filters group items by provider. */
    val sourceKey: String get() = providerId

    val type: CloudItemType get() = CloudItemType.of(this)
}
