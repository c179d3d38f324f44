/*
 * Turns a Premiumize account's cloud files into library items: fetchLibrary sends the key as a
 * bearer token and wraps each file in its own item, and resolvePlayback returns the link stored on
 * the chosen file.
 */
package unnamed

import com.sysalin.tv.data.remote.api.PremiumizeApi

class PremiumizeService(
    val api: PremiumizeApi,
) : CloudLibraryProvider {
    /**
     * If parseInfo does not know "premiumize" and returns null, the !! throws when the service is
     * built.
     */
    override val provider: ProviderInfo = ProviderRegistry3.parseInfo("premiumize")!!

    /** Every file of the cloud, each as its own item; files with a link can be played. */
    override suspend fun fetchLibrary(apiKey: String): Result<List<ItemEvent>> = runCatching {
        val response = api.listAllItems("Bearer $apiKey")
        val body = response.body()
        // error throws inside runCatching, so a failed reply or a body status of "error" yields a
        // failed Result carrying the body's message, or the HTTP code when no message exists.
        if (!response.isSuccessful || body?.status == "error") error(body?.message ?: "Premiumize answered ${response.code()}")
        body?.files.orEmpty().map { file ->
            val name = file.name ?: file.path.orEmpty()
            ItemEvent(
                providerId = provider.id,
                sourceName = provider.name,
                id = file.id,
                name = name,
                files = listOf(
                    CloudLibraryFile(
                        id = file.id,
                        name = name,
                        sizeBytes = file.size,
                        mimeType = file.mimeType,
                        playable = (file.streamLink ?: file.link) != null,
                        playbackUrl = file.streamLink ?: file.link,
                    ),
                ),
            )
        }
    }

    override suspend fun resolvePlayback(apiKey: String, item: ItemEvent, file: CloudLibraryFile): Any =
        file.playbackUrl ?: StreamResolveError(null)
}
