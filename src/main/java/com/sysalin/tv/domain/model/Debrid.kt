/*
 * Holds the settings that shape debrid streams: provider keys, filters, caps, and a sort order
 * built from criteria. DebridStreamPreferences nests inside DebridSettings, which also carries its
 * own flat stream fields beside it. The label enums give a readable form for each stream
 * attribute, and a helper clamps the instant playback preparation limit.
 */
package com.sysalin.tv.domain.model

enum class DebridStreamSortMode { DEFAULT, CUSTOM }

/**
 * The lowest resolution a stream may have; ANY sets no floor.
 */
enum class DebridStreamMinimumQuality { ANY, P720, P1080, P2160 }

/**
 * Three-way switch for a stream feature: ANY ignores it, ONLY requires it, and EXCLUDE rejects it.
 */
enum class DebridStreamFeatureFilter { ANY, ONLY, EXCLUDE }

enum class DebridStreamCodecFilter { ANY, AVC, HEVC, AV1 }

enum class DebridStreamSortDirection { ASC, DESC }

/**
 * By default, sortCriteria lists every key in this declaration order, each one descending, so
 * reordering these entries changes the default stream order.
 */
enum class DebridStreamSortKey {
    RESOLUTION,
    QUALITY,
    VISUAL_TAG,
    AUDIO_TAG,
    AUDIO_CHANNEL,
    ENCODE,
    SIZE,
    LANGUAGE,
    RELEASE_GROUP,
}

/**
 * Entries run from the highest resolution to the lowest, with UNKNOWN last, and label holds the
 * readable form, e.g. "2160p".
 */
enum class DebridStreamResolution(val label: String) {
    P2160("2160p"),
    P1440("1440p"),
    P1080("1080p"),
    P720("720p"),
    P576("576p"),
    P480("480p"),
    UNKNOWN("Unknown"),
}

/**
 * label holds each quality's usual spelling in release names, e.g. "WEB-DL" or "WEBRip".
 */
enum class DebridStreamQuality(val label: String) {
    REMUX("Remux"),
    BLURAY("BluRay"),
    WEB_DL("WEB-DL"),
    WEBRIP("WEBRip"),
    HDRIP("HDRip"),
    HDTV("HDTV"),
    DVDRIP("DVDRip"),
    CAM("CAM"),
    UNKNOWN("Unknown"),
}

enum class DebridStreamVisualTag(val label: String) {
    DOLBY_VISION("Dolby Vision"),
    HDR10_PLUS("HDR10+"),
    HDR10("HDR10"),
    HDR("HDR"),
    IMAX("IMAX"),
    SDR("SDR"),
}

enum class DebridStreamAudioTag(val label: String) {
    ATMOS("Atmos"),
    TRUEHD("TrueHD"),
    DTS_X("DTS:X"),
    DTS_HD_MA("DTS-HD MA"),
    DTS("DTS"),
    DDP("DD+"),
    DD("DD"),
    AAC("AAC"),
}

enum class DebridStreamAudioChannel(val label: String) {
    CH_7_1("7.1"),
    CH_5_1("5.1"),
    CH_2_0("2.0"),
}

enum class DebridStreamEncode(val label: String) {
    HEVC("HEVC"),
    AVC("AVC"),
    AV1("AV1"),
    XVID("XviD"),
}

enum class DebridStreamLanguage(val label: String) {
    ENGLISH("English"),
    MULTI("Multi"),
    DUAL_AUDIO("Dual Audio"),
    ORIGINAL("Original"),
}

/** One step of the stream order: a field and its direction. */
data class DebridStreamSortCriterion(
    val key: DebridStreamSortKey,
    val direction: DebridStreamSortDirection = DebridStreamSortDirection.DESC,
)

/** How debrid streams are filtered, capped and ordered; 0 for a cap means no cap. */
data class DebridStreamPreferences(
    val sortMode: DebridStreamSortMode = DebridStreamSortMode.DEFAULT,
    val sortCriteria: List<DebridStreamSortCriterion> = DebridStreamSortKey.entries.map { DebridStreamSortCriterion(it) },
    val maxResults: Int = 0,
    val maxPerResolution: Int = 0,
    val maxPerQuality: Int = 0,
    val minimumQuality: DebridStreamMinimumQuality = DebridStreamMinimumQuality.ANY,
    val sizeFilter: DebridStreamFeatureFilter = DebridStreamFeatureFilter.ANY,
    val cachedFilter: DebridStreamFeatureFilter = DebridStreamFeatureFilter.ANY,
    val codecFilter: DebridStreamCodecFilter = DebridStreamCodecFilter.ANY,
)

/**
 * An unset API key is blank. providers keeps only the providers with a non-blank key, always in
 * the order torbox, premiumize, realdebrid; with only a Premiumize key set, it gives
 * ["premiumize"].
 */
data class DebridSettings(
    val enabled: Boolean = false,
    val cloudLibraryEnabled: Boolean = true,
    val torboxApiKey: String = "",
    val premiumizeApiKey: String = "",
    val realDebridApiKey: String = "",
    val preferredResolverProviderId: String = "",
    val instantPlaybackPreparationLimit: Int = DEFAULT_DEBRID_INSTANT_PLAYBACK_PREPARATION_LIMIT,
    val streamMaxResults: Int = 0,
    val streamSortMode: DebridStreamSortMode = DebridStreamSortMode.DEFAULT,
    val streamMinimumQuality: DebridStreamMinimumQuality = DebridStreamMinimumQuality.ANY,
    val streamDolbyVisionFilter: DebridStreamFeatureFilter = DebridStreamFeatureFilter.ANY,
    val streamHdrFilter: DebridStreamFeatureFilter = DebridStreamFeatureFilter.ANY,
    val streamCodecFilter: DebridStreamCodecFilter = DebridStreamCodecFilter.ANY,
    val streamPreferences: DebridStreamPreferences = DebridStreamPreferences(),
    val streamNameTemplate: String = "",
    val streamDescriptionTemplate: String = "",
    val hasShownOnboarding: Boolean = false,
    /** The ids of the providers whose key came from the account. */
    val linkedCredentials: Set<String> = emptySet(),
) {
    /** The ids of the providers that have an API key. */
    val providers: List<String>
        get() = listOf("torbox" to torboxApiKey, "premiumize" to premiumizeApiKey, "realdebrid" to realDebridApiKey)
            .filter { it.second.isNotBlank() }.map { it.first }
}

/**
 * By default, 0 streams are prepared ahead, so instant playback preparation starts off.
 */
const val DEFAULT_DEBRID_INSTANT_PLAYBACK_PREPARATION_LIMIT = 0
/**
 * This is the upper bound for the clamp below, so a limit of 7 becomes 5 and a limit of -1 becomes
 * 0.
 */
const val MAX_DEBRID_INSTANT_PLAYBACK_PREPARATION_LIMIT = 5

/** How many streams are prepared ahead for instant playback: 0 (off) up to the maximum. */
fun normalizeDebridInstantPlaybackPreparationLimit(limit: Int): Int =
    limit.coerceIn(0, MAX_DEBRID_INSTANT_PLAYBACK_PREPARATION_LIMIT)
