package com.sysalin.tv.core.plugin

import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import unnamed.AuthManager
import unnamed.PluginSettingsHolder
import unnamed.PluginSyncService

/**
 * The installed plugin repositories and their scrapers. Repositories are stored per profile in the
 * plugin settings; every local change is pushed to the account unless it came from the account.
 */
class PluginManager(
    private val pluginSettingsHolder: PluginSettingsHolder,
    private val runtime: PluginRuntime,
    private val pluginSyncService: PluginSyncService,
    private val authManager: AuthManager,
    private val parser: ExternalRepoParser,
    private val loader: ExternalExtensionLoader,
    private val runner: ExternalExtensionRunner,
) {
    val pluginsEnabled: Flow<Boolean> get() = pluginSettingsHolder.pluginsEnabled
    val groupStreamsByRepository: Flow<Boolean> get() = pluginSettingsHolder.groupStreamsByRepository
    val repositories: Flow<List<PluginRepository>> get() = pluginSettingsHolder.repositories
    val scrapers: Flow<List<ScraperInfo>> get() = pluginSettingsHolder.scrapers

    @Volatile
    private var syncingFromRemote = false

    @Volatile
    private var syncPending = false

    /**
     * Runs at start. When no repository is installed, it waits 5 s and, if the list is still
     * empty, installs the default repositories.
     */
    suspend fun loadPlugins(defaultRepositoryUrls: List<String>) {
        if (repositories.first().isNotEmpty()) return
        delay(5000L)
        if (repositories.first().isEmpty()) {
            defaultRepositoryUrls.forEach { seedDefaultRepository(it) }
        }
    }

    /** Installs a default repository; a failure leaves the list as it was. */
    suspend fun seedDefaultRepository(url: String) {
        addRepository(url)
    }

    suspend fun addRepository(url: String): Result<PluginRepository> = runCatching {
        val (repository, repositoryScrapers) = parser.fetchRepository(url)
        pluginSettingsHolder.saveRepository(repository, repositoryScrapers)
        requestSync()
        repository
    }

    suspend fun refreshRepository(url: String): Result<PluginRepository> = runCatching {
        val (repository, repositoryScrapers) = parser.fetchRepository(url)
        pluginSettingsHolder.saveRepository(repository, repositoryScrapers)
        repository
    }

    suspend fun removeRepository(url: String) {
        pluginSettingsHolder.removeRepository(url)
        requestSync()
    }

    suspend fun toggleScraper(id: String, enabled: Boolean) {
        pluginSettingsHolder.setScraperEnabled(id, enabled)
    }

    /**
     * Runs the installed scraper [scraperId] once as a test: its streams and its log lines. No
     * scraper engine is part of this build (the runtime runs none), so the run of an installed
     * scraper fails with that reason, as does the test of one that is not installed.
     */
    suspend fun testScraper(scraperId: String): Result<Pair<List<Stream>, TestDiagnostics>> = runCatching {
        val scraper = scrapers.first().firstOrNull { it.id == scraperId } ?: error("Scraper $scraperId is not installed")
        throw UnsupportedOperationException("No scraper engine to run ${scraper.name}")
    }

    /** While set, changes come from the account and are not pushed back to it. */
    fun setSyncingFromRemote(syncing: Boolean) {
        syncingFromRemote = syncing
    }

    /** Installs the account's repositories that are missing here; with [removeMissing], drops the others. */
    suspend fun reconcileWithRemoteRepoUrls(urls: List<String>, removeMissing: Boolean) {
        val installed = repositories.first().map { it.url }
        for (url in urls) {
            if (url !in installed) addRepository(url)
        }
        if (removeMissing) {
            for (url in installed) {
                if (url !in urls) removeRepository(url)
            }
        }
    }

    /** Pushes the repository list to the account if a change is waiting; a push that fails leaves it waiting. */
    suspend fun flushPendingSync() {
        if (!syncPending || syncingFromRemote) return
        runCatching { pluginSyncService.pushRepositoryUrls(repositories.first().map { it.url }) }.onSuccess { syncPending = false }
    }

    private suspend fun requestSync() {
        if (syncingFromRemote) return
        syncPending = true
        flushPendingSync()
    }

    companion object {
        /** A scraper's key: its repository and its id. */
        @JvmStatic
        fun keyFor(info: ScraperInfo): String = "${info.repositoryId}:${info.id}"
    }
}
