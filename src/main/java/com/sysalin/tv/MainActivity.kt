/*
 * Hosts the Compose UI and ties lifecycle callbacks to application-scoped services.
 * attachBaseContext applies the locale tag that ChatakaApplication stored; onCreate reads launch
 * extras, records the data URI and sets the AppRoot content. dispatchKeyEvent lets KeyEventFilter
 * consume keys first, then routes BACK to the back overlay or the auto-next loader before the
 * default handling. onStart restores a pending external-player return from ExternalPlaybackTracker
 * and starts the foreground sync, and onStop clears the loader, cancels that sync and flushes TV
 * channels. onNewIntent and handleIntentData hand new intents over through the two
 * MutableStateFlow fields.
 */
package com.sysalin.tv

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.sysalin.tv.domain.model.AuthState
import com.lagradost.cloudstream3.AcraApplication
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.AddonRepository
import unnamed.AndroidTvChannelSyncService
import unnamed.AppGlobals
import unnamed.AppSettingsDataStore
import unnamed.AuthManager
import unnamed.AuthSessionNoticeDataStore
import unnamed.BackupManager
import unnamed.CatalogRepository
import unnamed.ComposeHost
import unnamed.ComposeStates
import unnamed.ContinueWatchingRepository
import unnamed.ExternalPlaybackTracker
import unnamed.FrameMetricsTracker
import unnamed.LaunchIntents
import unnamed.LayoutPreferenceDataStore
import unnamed.MainViewModel
import unnamed.MemberAccessRepository
import unnamed.NavigationController
import unnamed.PlayerPreferenceDataStore
import unnamed.ProfileManager
import unnamed.ProfileRepository
import unnamed.StartupSyncService
import unnamed.ThemeDataStore
import unnamed.TvRecommendationsService
import unnamed.UpdateChecker
import unnamed.ie

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var themeDataStore: ThemeDataStore
    @Inject lateinit var layoutPreferenceDataStore: LayoutPreferenceDataStore
    @Inject lateinit var playerPreferenceDataStore: PlayerPreferenceDataStore
    @Inject lateinit var memberAccessRepository: MemberAccessRepository
    @Inject lateinit var addonRepository: AddonRepository
    @Inject lateinit var updateChecker: UpdateChecker
    @Inject lateinit var startupSyncService: StartupSyncService
    @Inject lateinit var androidTvChannelSyncService: AndroidTvChannelSyncService
    @Inject lateinit var profileRepository: ProfileRepository
    @Inject lateinit var profileManager: ProfileManager
    @Inject lateinit var authManager: AuthManager
    @Inject lateinit var catalogRepository: CatalogRepository
    @Inject lateinit var continueWatchingRepository: ContinueWatchingRepository
    @Inject lateinit var backupManager: BackupManager
    @Inject lateinit var appSettingsDataStore: AppSettingsDataStore
    @Inject lateinit var avatarRepository: AvatarRepository
    @Inject lateinit var profileBackgroundRepository: ProfileBackgroundRepository
    @Inject lateinit var tvRecommendationsService: TvRecommendationsService
    @Inject lateinit var externalPlaybackTracker: ExternalPlaybackTracker
    @Inject lateinit var composeHost: ComposeHost
    @Inject lateinit var navigationController: NavigationController
    /**
     * Set by handleIntentData to the last non-blank data string; nothing in this class clears it.
     */
    val pendingIntentUri = MutableStateFlow<String?>(null)
    /**
     * Set only by onNewIntent, for intents with a contentId and launchMode "stream".
     */
    val pendingStreamIntent = MutableStateFlow<Intent?>(null)
    /**
     * Created in onCreate; onPause turns its tracking off and onResume turns it back on.
     */
    var frameSyncWatcher: FrameMetricsTracker? = null
    /**
     * registerForActivityResult has to be called before the activity starts, hence a field
     * initializer; onCreate hands this launcher to the application-scoped tracker, which receives
     * each result.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        externalPlaybackTracker.onPlayerResult(result)
    }
    /**
     * Set once super.onCreate has returned.
     */
    var activityCreated = false
    /**
     * While true, dispatchKeyEvent consumes BACK and hides the overlay on key release.
     */
    val backOverlayVisible = ComposeStates.mutableStateOf(false)
    /**
     * Consulted first for every key, reset on each onResume and notified of every user
     * interaction.
     */
    val keyEventFilter = KeyEventFilter()
    /** Ambient mode's controller: each key ends the slideshow and restarts its idle count. */
    val ambientController = ie()
    /**
     * The factory captures the injected tracker, so the view model may be first accessed only once
     * injection has run in onCreate.
     */
    val mainViewModel: MainViewModel by viewModels {
        viewModelFactory { initializer { MainViewModel(externalPlaybackTracker) } }
    }
    /**
     * Delegates to authManager on every access.
     */
    val authSessionNoticeDataStore: AuthSessionNoticeDataStore get() = authManager.authSessionNoticeDataStore

    /** Once the sign-in completes, clears the sign-in code and status that the prompt showed. */
    suspend fun observeAuth(signInCode: MutableState<Any?>, signInStatus: MutableState<Any?>) {
        // first suspends until authState yields a FullAccount, returning at once if it already is
        // one; if the flow completes without one, first throws NoSuchElementException and nothing
        // is cleared.
        authManager.authState.first { it is AuthState.FullAccount }
        signInCode.value = null
        signInStatus.value = null
        // Profiles are refreshed only after both prompt values have been cleared.
        profileManager.refreshProfiles()
    }

    override fun attachBaseContext(newBase: Context) {
        // Apply the persisted app locale, unless it is unset or empty.
        val localeTag = AppGlobals.localeTag.takeUnless { it == "__UNSET__" }
        if (!localeTag.isNullOrEmpty()) {
            // For example "pt-BR" gives Locale pt_BR; setDefault changes the process-wide default,
            // and the configuration is copied so the original resources are not modified.
            val locale = Locale.forLanguageTag(localeTag)
            Locale.setDefault(locale)
            val configuration = Configuration(newBase.resources.configuration)
            configuration.setLocale(locale)
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
            // Returning here matters: a ContextWrapper's base context may be attached only once,
            // so the later call must not also run.
            return
        }
        super.attachBaseContext(newBase)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Once the filter consumes a key, neither the overlay logic nor the default dispatch sees
        // it.
        if (keyEventFilter.onKeyEvent(event)) return true

        // While the back overlay is visible, BACK only closes it; both DOWN and UP are consumed.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && backOverlayVisible.value) {
            if (event.action == KeyEvent.ACTION_UP) {
                backOverlayVisible.value = false
            }
            return true
        }
        // Keys other than BACK, and BACK while no transition loader is shown, take the default
        // path.
        if (event.keyCode != KeyEvent.KEYCODE_BACK ||
            externalPlaybackTracker.transitionLoader.value == null
        ) {
            return super.dispatchKeyEvent(event)
        }
        // When the auto-next loading overlay is showing, BACK dismisses it. ACTION_DOWN and
        // ACTION_UP are both consumed; the dismiss runs once on ACTION_UP.
        if (event.action == KeyEvent.ACTION_UP) {
            Log.d("ExtAutoNext", "dispatchKeyEvent BACK -> dismissAutoNextOverlay (loader showing)")
            val tracker = externalPlaybackTracker
            val overlay = tracker.autoNextOverlay
            Log.d(
                "ExtAutoNext",
                "dismissAutoNextOverlay (user back) overlayWasShowing=" + (overlay.value != null)
            )
            // Unlike the silent clear in onStop, a user dismissal also marks the overlay as
            // user-dismissed and suppresses auto-next.
            tracker.overlayDismissedByUser = true
            tracker.autoNextSuppressed = true
            tracker.autoNextPending = false
            // The job is cancelled and its reference dropped, so a later check of autoNextJob
            // finds nothing running.
            tracker.autoNextJob?.cancel()
            tracker.autoNextJob = null
            overlay.value = null
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Install the splash screen before the activity is created.
        installSplashScreen()

        super.onCreate(savedInstanceState)
        activityCreated = true

        // Transparent window background behind the Compose content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The tracker is application-scoped, so it gets the activity's result launcher here.
        externalPlaybackTracker.resultLauncher = permissionLauncher

        // CloudStream: expose the live Activity to CS3 code.
        AcraApplication.setActivity(this)

        // Posted to the decor view, so reportFullyDrawn runs on a later main-thread turn, after
        // onCreate returns.
        window?.decorView?.post { reportFullyDrawn() }

        // The decision uses the intent flags and whether state is being restored; only contentId
        // is gated by it, and the other extras are read unconditionally.
        val shouldHonorSavedIntent = LaunchIntents.shouldHonorExtras(
            intent?.flags ?: 0,
            savedInstanceState != null
        )

        val contentId = intent?.getStringExtra("contentId")?.takeIf { shouldHonorSavedIntent }
        val contentType = intent?.getStringExtra("contentType")
        val launchMode = intent?.getStringExtra("launchMode")
        val videoId = intent?.getStringExtra("videoId")
        val streamTitle = intent?.getStringExtra("name")
        val streamPoster = intent?.getStringExtra("poster")
        val streamBackdrop = intent?.getStringExtra("backdrop")
        val streamLogo = intent?.getStringExtra("logo")
        // A missing extra yields the default -1, and any negative value becomes null; 0 is kept,
        // so season 0 still reaches AppRoot.
        val seasonNumber = intent?.getIntExtra("season", -1)?.takeIf { it >= 0 }
        val episodeNumber = intent?.getIntExtra("episode", -1)?.takeIf { it >= 0 }
        val episodeName = intent?.getStringExtra("episodeTitle")

        // Runs before setContent, so pendingIntentUri already holds the URI at the first
        // composition.
        handleIntentData(intent)

        setContent {
            AppRoot(
                activity = this@MainActivity,
                contentId = contentId,
                contentType = contentType,
                launchMode = launchMode,
                videoId = videoId,
                streamTitle = streamTitle,
                streamPoster = streamPoster,
                streamBackdrop = streamBackdrop,
                streamLogo = streamLogo,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                episodeName = episodeName,
            )
        }

        // The callback ignores every reported frame.
        frameSyncWatcher = FrameMetricsTracker.createAndTrack(window) { }

        // Periodic library pulls: the first after 2.5 s, then every 120 s (2 minutes).
        startupSyncService.schedule(initialDelayMs = 2_500L, intervalMs = 120_000L, reason = "foreground")
    }

    fun handleIntentData(intent: Intent?) {
        val data = intent?.dataString?.trim().orEmpty().takeIf { it.isNotBlank() }
        if (data != null) {
            pendingIntentUri.value = data
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the activity reference handed to CloudStream in onCreate, so that code keeps no
        // destroyed activity.
        AcraApplication.setActivity(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later intent reads return the new one, but the launch extras captured in
        // onCreate are not read again.
        setIntent(intent)
        handleIntentData(intent)
        val contentId = intent.getStringExtra("contentId")
        if (contentId != null) {
            val launchMode = intent.getStringExtra("launchMode")
            // Intents with a contentId but any other launchMode get no handling here beyond
            // handleIntentData.
            if (launchMode == "stream") {
                pendingStreamIntent.value = intent
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val watcher = frameSyncWatcher
        // Only an enabled watcher is switched off, so repeated pauses do nothing more.
        if (watcher != null && watcher.isTrackingEnabled) {
            watcher.isTrackingEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The key filter starts clean on every resume.
        keyEventFilter.reset()
        val watcher = frameSyncWatcher
        if (watcher != null && !watcher.isTrackingEnabled) {
            watcher.isTrackingEnabled = true
        }
        // Membership, session and profiles are refreshed on every resume, not only the first.
        memberAccessRepository.refresh()
        AppGlobals.lifecycleScopeOf(this).launch { authManager.refreshSession() }
        AppGlobals.lifecycleScopeOf(this).launch { profileManager.refreshProfiles() }
    }

    override fun onStart() {
        // A handed-off external player may return here; restore its state before starting.
        val tracker = externalPlaybackTracker
        // firstEntry is true when the tracker holds no pending playback in memory, so it has to be
        // loaded from storage along with the state saved with it.
        val firstEntry = tracker.pendingPlayback == null
        val pending = tracker.pendingPlayback ?: tracker.loadPendingPlayback()
        if (pending != null) {
            if (firstEntry) {
                tracker.lastPlaybackState = tracker.loadLastPlaybackState()
                val preferences = tracker.preferences()
                // Three states: without the "autoNextEnabledPresent" marker no choice was stored
                // and the value is null; otherwise the stored flag is used, e.g. present with
                // enabled false gives false.
                tracker.autoNextEnabled = if (!preferences.getBoolean("autoNextEnabledPresent", false)) {
                    null
                } else {
                    preferences.getBoolean("autoNextEnabled", false)
                }
                tracker.cloudSessionToken = tracker.preferences().getString("cloudSessionToken", null)
            }
            // The return is handled on every onStart that finds a pending playback, both after
            // loading it and when it is still held in memory.
            tracker.handlePlaybackReturn(pending)
            if (firstEntry) {
                // The previous poll is cancelled first, so this call site never leaves two polls
                // running.
                tracker.resumePollJob?.cancel()
                tracker.resumePollJob = tracker.scope.launch { tracker.pollForAutoNext() }
            }
        }
        // The playback state is restored before super.onStart runs.
        super.onStart()

        val syncService = startupSyncService
        // isActive != true covers both a missing job and a finished one, so a second onStart never
        // starts a parallel sync.
        if (syncService.foregroundJob?.isActive != true) {
            syncService.foregroundJob = syncService.scope.launch { syncService.syncOnForeground() }
        }
        val channelSync = androidTvChannelSyncService
        // Read and cleared by onStop to decide whether to flush.
        channelSync.isAppInForeground = true
    }

    override fun onStop() {
        // If the external player covered the app, clear the transition loader silently.
        val tracker = externalPlaybackTracker
        // A non-null pending playback here means an external player is covering the app; only the
        // loader state is cleared, and auto-next is not suppressed.
        if (tracker.pendingPlayback != null) {
            Log.d("ExtAutoNext", "external player covered app -> clearing transition loader")
            tracker.autoNextJob?.cancel()
            tracker.autoNextJob = null
            tracker.autoNextPending = false
            tracker.autoNextOverlay.value = null
        }
        super.onStop()

        val syncService = startupSyncService
        // Foreground sync runs only between onStart and onStop; onStart starts it again.
        syncService.foregroundJob?.cancel()
        syncService.foregroundJob = null
        val channelSync = androidTvChannelSyncService
        // The flag is cleared before the launch, so two onStop calls without an onStart in between
        // flush only once.
        val shouldFlush = channelSync.isAppInForeground
        channelSync.isAppInForeground = false
        if (shouldFlush) {
            channelSync.scope.launch { channelSync.syncChannels() }
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every user interaction is forwarded to both the key filter and the ambient controller.
        keyEventFilter.onUserInteraction()
        ambientController.onUserInteraction()
    }
}
