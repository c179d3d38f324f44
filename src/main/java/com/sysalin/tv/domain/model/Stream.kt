package com.sysalin.tv.domain.model

data class Stream(
    val name: String? = null,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val ytId: String? = null,
    val infoHash: String? = null,
    val fileIdx: Int? = null,
    val externalUrl: String? = null,
    val behaviorHints: StreamBehaviorHints? = null,
    val sources: List<String>? = null,
    val addonName: String = "",
    val addonLogo: String? = null,
    val sourceId: String? = null,
    val badges: List<StreamBadge> = emptyList(),
    val debridCacheStatus: StreamDebridCacheStatus? = null,
    val clientResolve: StreamClientResolve? = null,
) {
    /** The torrent hash: the stream's own, else the one in a magnet url. */
    val effectiveInfoHash: String?
        get() = infoHash?.takeIf { it.isNotBlank() }?.lowercase()
            ?: url?.let { MAGNET_HASH.find(it)?.groupValues?.get(1)?.lowercase() }

    val effectiveFileIdx: Int? get() = fileIdx ?: clientResolve?.fileIdx

    /** A stream given by its torrent hash: no url, or a magnet url. */
    val isTorrent: Boolean get() = effectiveInfoHash != null && url?.startsWith("magnet:") != false

    val displayNameOrNull: String? get() = name?.takeIf { it.isNotBlank() } ?: title?.takeIf { it.isNotBlank() }

    val displayDescription: String? get() = description?.takeIf { it.isNotBlank() } ?: title?.takeIf { it.isNotBlank() && it != displayNameOrNull }

    /** The url the stream plays from, when it has one. */
    val streamUrl: String? get() = url?.takeIf { it.isNotBlank() }

    val isDirectDebrid: Boolean get() = clientResolve != null && url.isNullOrBlank()

    /** A torrent (a hash, or a magnet url) that a debrid service on this device must turn into a playable url. */
    fun needsLocalDebridResolve(): Boolean = isTorrent && !isDirectDebrid

    /** A key that tells streams apart in a list; [occurrence] counts earlier streams with the same base key. */
    fun stableKey(occurrence: Int = 0): String {
        val base = listOf(addonName, url ?: effectiveInfoHash ?: ytId ?: externalUrl ?: "", effectiveFileIdx?.toString() ?: "", name ?: "", title ?: description ?: "")
            .joinToString("|")
        return if (occurrence == 0) base else "$base#$occurrence"
    }

    private companion object {
        val MAGNET_HASH = Regex("btih:([0-9a-fA-F]{40}|[a-zA-Z2-7]{32})")
    }
}

data class StreamBehaviorHints(
    val bingeGroup: String? = null,
    val notWebReady: Boolean? = null,
    val filename: String? = null,
    val videoHash: String? = null,
    val videoSize: Long? = null,
    val proxyHeaders: Map<String, Map<String, String>>? = null,
    val audioDelayMs: Long? = null,
    val audioDelayLanguage: String? = null,
)

data class StreamClientResolve(
    val service: String? = null,
    val infoHash: String? = null,
    val fileIdx: Int? = null,
    val season: Int? = null,
    val episode: Int? = null,
)

enum class StreamDebridCacheState {
    CHECKING,
    CACHED,
    NOT_CACHED,
    UNKNOWN,
}

data class StreamDebridCacheStatus(
    val providerId: String,
    val state: StreamDebridCacheState,
)

data class StreamBadge(
    val name: String,
    val imageURL: String = "",
    val tagColor: String = "",
    val tagStyle: String = "",
    val borderColor: String = "",
)

data class AddonStreams(
    val addonName: String,
    val addonLogo: String?,
    val streams: List<Stream>,
)
