package unnamed

/** One debrid account's cloud library: its items, or the error that kept them from loading. */
data class CloudLibraryResult(
    val provider: ProviderInfo,
    val items: List<ItemEvent> = emptyList(),
    val error: String? = null,
)
