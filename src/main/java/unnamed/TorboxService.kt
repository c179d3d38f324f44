/*
 * Lists the finished torrents of a TorBox account as cloud library items and turns a chosen file
 * into a download link. fetchLibrary sends the API key as a Bearer header, while resolvePlayback
 * passes it unchanged to requestDownload. Failures from fetchLibrary come back inside the Result.
 * resolvePlayback returns a StreamResolveError value instead of throwing.
 */
package unnamed

import com.sysalin.tv.data.remote.api.TorboxApi

class TorboxService(
    val api: TorboxApi,
) : CloudLibraryProvider {
    /**
     * The !! throws when the service is constructed if the registry cannot parse "torbox".
     */
    override val provider: ProviderInfo = ProviderRegistry3.parseInfo("torbox")!!

    /** The finished torrents of the account; files of a video type can be played. */
    override suspend fun fetchLibrary(apiKey: String): Result<List<ItemEvent>> = runCatching {
        val response = api.getTorrents("Bearer $apiKey")
        val body = response.body()
        // A non-2xx status, or a body with success false, fails the Result with the body's detail,
        // else its error, else a status message. For example, a 401 with no body gives "TorBox
        // answered 401".
        if (!response.isSuccessful || body?.success == false) error(body?.detail ?: body?.error ?: "TorBox answered ${response.code()}")
        // A missing downloadFinished counts as finished, so only an explicit false drops a
        // torrent. A missing data list yields an empty library.
        body?.data.orEmpty().filter { it.downloadFinished != false }.map { torrent ->
            ItemEvent(
                providerId = provider.id,
                sourceName = provider.name,
                id = torrent.id.toString(),
                name = torrent.name.orEmpty(),
                files = torrent.files.map { file ->
                    CloudLibraryFile(
                        id = file.id.toString(),
                        name = file.shortName ?: file.name.orEmpty(),
                        sizeBytes = file.size,
                        mimeType = file.mimetype,
                        playable = file.mimetype?.startsWith("video/") == true,
                        playbackUrl = null,
                    )
                },
            )
        }
    }

    /** A download link for the file, which TorBox makes on request. */
    override suspend fun resolvePlayback(apiKey: String, item: ItemEvent, file: CloudLibraryFile): Any {
        // A file with no id cannot be requested and gives an error with no message.
        val fileId = file.id ?: return StreamResolveError(null)
        val response = runCatching { api.requestDownload(apiKey, item.id, fileId) }.getOrElse { return StreamResolveError(it.message) }
        // The link is returned only for a successful response carrying data. Otherwise the body's
        // detail, possibly null, becomes the error.
        return response.body()?.data?.takeIf { response.isSuccessful } ?: StreamResolveError(response.body()?.detail)
    }
}
