package unnamed

import android.util.Log
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Brings the signed-in account's data onto the device: on start, when the app comes to the
 * foreground, and periodically while it stays there. Nothing is synced without a full account.
 */
class StartupSyncService(
    val authManager: AuthManager,
    val pluginSyncService: PluginSyncService,
    val postgrestSyncRepository: PostgrestSyncRepository,
    val collectionSyncService: CollectionSyncService,
    val homeCatalogSettingsSyncService: HomeCatalogSettingsSyncService,
    val suspendOwner: SuspendOwner,
    val librarySyncService: LibrarySyncService,
    val resultOwner: ResultOwner,
    val resolverLoader: ResolverLoader,
    val homeStateSource: HomeStateSource,
    val metaLoader2: MetaLoader2,
    val pluginManager: PluginManager,
    val addonRepository: AddonRepositoryImpl,
    val watchProgressStore: WatchProgressStore,
    val libraryRepository: LibraryRepositoryImpl,
    val progressSaver: ProgressSaver,
    val profileManager: ProfileManager,
    val settingsAccessor: SettingsAccessor,
    val cwEnrichmentCache: CwEnrichmentCache,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The sync started for the current foreground period; MainActivity cancels it in onStop. */
    var foregroundJob: Job? = null
    var activitySyncJob: Job? = null
    var lastActivitySync: ActivitySyncStamp? = null
    private var periodicJob: Job? = null
    private var startupJob: Job? = null

    /** Starts the startup sync unless one is already running, the push of changed provider credentials, and the tracking services' activity sync. */
    fun start() {
        if (startupJob?.isActive == true) return
        homeStateSource.watchCredentialChanges(scope)
        startupJob = scope.launch { runStartupSync() }
        requestActivitySync(0L, "startup")
    }

    suspend fun syncOnForeground() {
        if (authManager.authState.value !is AuthState.FullAccount) return
        Log.d(TAG, "Foreground sync")
        requestActivitySync(0L, "foreground")
        runStartupSync()
    }

    /**
     * Syncs the tracking services' history and progress after [delayMs], for the signed-in user;
     * [ActivitySyncAction] drops the run when the user changed meanwhile or a sync still runs.
     */
    fun requestActivitySync(delayMs: Long, reason: String) {
        val account = authManager.authState.value as? AuthState.FullAccount ?: return
        scope.launch { ActivitySyncAction(delayMs, this@StartupSyncService, resolveUserId(account.userId), reason).run() }
    }

    /** Runs each tracking service's sync (the graph's sync sources: MDBList, Trakt, Simkl); true when none failed. */
    suspend fun syncActivity(): Boolean {
        val job = scope.async {
            watchProgressStore.sourceSetHolder.sources.map { source ->
                try {
                    source.runSync(InvalidationReason.AUTOMATIC)
                    true
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w(TAG, "Activity sync failed provider=${source.providerType}", e)
                    false
                }
            }.all { it }
        }
        activitySyncJob = job
        return job.await()
    }

    /** Pulls the account's addons, provider credentials, then the active profile's library; false when the account is not full or a pull fails. */
    suspend fun runStartupSync(): Boolean {
        if (authManager.authState.value !is AuthState.FullAccount) return false
        val profileId = profileManager.activeProfileId.value
        Log.d(TAG, "Startup sync profile=$profileId")
        val addons = pullAddons(profileId)
        val credentials = homeStateSource.pullCredentials()
        return pullLibrary(profileId) && addons && credentials
    }

    /** Applies the account's addon list to the device; a failed pull is logged and keeps the installed addons. */
    suspend fun pullAddons(profileId: Int): Boolean {
        val result = postgrestSyncRepository.pullAllMetadata()
        result.exceptionOrNull()?.let { Log.w(TAG, "Addon pull failed profile=$profileId", it) }
        result.getOrNull()?.let { addonRepository.applyRemoteAddons(it) }
        return result.isSuccess
    }

    suspend fun pullLibrary(profileId: Int): Boolean {
        val result = librarySyncService.syncLibrary(profileId)
        result.exceptionOrNull()?.let { Log.w(TAG, "Library pull failed profile=$profileId", it) }
        return result.isSuccess
    }

    fun resolveUserId(userId: String): String = userId

    /** Periodic library pulls: the first after [initialDelayMs], then every [intervalMs]. */
    fun schedule(initialDelayMs: Long, intervalMs: Long, reason: String) {
        periodicJob?.cancel()
        Log.d(TAG, "Periodic pulls scheduled reason=$reason")
        periodicJob = scope.launch {
            delay(initialDelayMs)
            val job = PeriodicLibraryPullJob(this@StartupSyncService)
            while (isActive) {
                job.run()
                delay(intervalMs)
            }
        }
    }

    private companion object {
        const val TAG = "StartupSyncService"
    }
}
