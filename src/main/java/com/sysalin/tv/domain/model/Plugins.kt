package com.sysalin.tv.domain.model

data class PluginRepository(
    val id: String,
    val name: String,
    val url: String,
    val type: Type = Type.LOCAL_SCRAPER,
    val enabled: Boolean = true,
    /** The scrapers the repository listed when it was last fetched. */
    val scraperCount: Int = 0,
) {
    enum class Type { LOCAL_SCRAPER, CLOUDSTREAM }
}

data class ScraperInfo(
    val id: String,
    val name: String,
    val repositoryId: String? = null,
    val version: String? = null,
    val enabled: Boolean = true,
    val supportedTypes: List<String> = emptyList(),
) {
    /** A scraper that names no types serves every type. */
    fun supportsType(type: String): Boolean =
        supportedTypes.isEmpty() || supportedTypes.any { catalogTypesMatch(it, type) }
}

data class LocalScraperResult(
    val scraperId: String,
    val streams: List<Stream> = emptyList(),
)

private const val PLUGIN_BINGE_GROUP_PREFIX = "plugin:"

/** The scraper id inside a binge group "plugin:<scraper id>[|...]", or null for any other group. */
fun scraperIdFromPluginBingeGroup(bingeGroup: String?): String? {
    if (bingeGroup == null || !bingeGroup.startsWith(PLUGIN_BINGE_GROUP_PREFIX)) return null
    return bingeGroup.removePrefix(PLUGIN_BINGE_GROUP_PREFIX).substringBefore('|').takeIf { it.isNotBlank() }
}

/** A (order, key, value) triple's order, for sorting plugins. */
fun pluginOrderOf(triple: Triple<*, *, *>): Int = (triple.first as? Number)?.toInt() ?: Int.MAX_VALUE

/** A (order, key, value) triple's key. */
fun pluginKeyOf(triple: Triple<*, *, *>): String = triple.second?.toString() ?: ""
