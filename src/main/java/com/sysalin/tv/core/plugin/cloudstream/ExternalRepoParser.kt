/*
 * Downloads a CloudStream repository manifest and each plugin list it names on the IO dispatcher,
 * and returns the repository with its scrapers. The repository's id is its URL, and its scraper
 * count is set only after every list has been read.
 */
package com.sysalin.tv.core.plugin.cloudstream

import com.squareup.moshi.Moshi
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads a CloudStream extension repository: its manifest names the repository and lists the
 * plugin lists, each an array of extensions.
 */
class ExternalRepoParser(private val moshi: Moshi) {
    /**
     * Untyped adapters give JSON objects as maps and arrays as lists, so every field below is read
     * with a safe cast.
     */
    private val mapAdapter = moshi.adapter(Map::class.java)
    private val listAdapter = moshi.adapter(List::class.java)

    suspend fun fetchRepository(url: String): Pair<PluginRepository, List<ScraperInfo>> = withContext(Dispatchers.IO) {
        val manifest = mapAdapter.fromJson(URL(url).readText()) ?: error("Empty repository manifest: $url")
        val name = manifest["name"] as? String ?: url
        val repository = PluginRepository(id = url, name = name, url = url, type = PluginRepository.Type.CLOUDSTREAM)
        // Non-string pluginLists entries are skipped; a list that fails to download or parse
        // throws and fails the whole fetch.
        val scrapers = (manifest["pluginLists"] as? List<*>).orEmpty().filterIsInstance<String>().flatMap { listUrl ->
            listAdapter.fromJson(URL(listUrl).readText()).orEmpty().mapNotNull { entry ->
                val plugin = entry as? Map<*, *> ?: return@mapNotNull null
                val internalName = plugin["internalName"] as? String ?: return@mapNotNull null
                // Moshi reads untyped numbers as doubles, so a version of 3.0 becomes "3" here.
                ScraperInfo(
                    id = internalName,
                    name = plugin["name"] as? String ?: internalName,
                    repositoryId = repository.id,
                    version = (plugin["version"] as? Number)?.toInt()?.toString(),
                    supportedTypes = (plugin["tvTypes"] as? List<*>).orEmpty().filterIsInstance<String>(),
                )
            }
        }
        repository.copy(scraperCount = scrapers.size) to scrapers
    }
}
