package unnamed

/** A debrid service whose cloud library the app can list and play from. */
interface CloudLibraryProvider {
    val provider: ProviderInfo

    /** The items stored in the account of [apiKey]. */
    suspend fun fetchLibrary(apiKey: String): Result<List<ItemEvent>>

    /** A playable stream for [file] of [item], or the reason there is none. */
    suspend fun resolvePlayback(apiKey: String, item: ItemEvent, file: CloudLibraryFile): Any
}
