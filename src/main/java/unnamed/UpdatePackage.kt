/*
 * Keeps the update flow's state in one MutableStateFlow, exposed read-only as uiState, and drives
 * UpdateManager from viewModelScope. It runs a quiet check at construction and checks on request,
 * keeps at most one tracked download, and from Android 8 installs only once the app may install
 * unknown apps. Each change goes through update with copy, which retries when writes collide, so
 * concurrent writers keep each other's fields.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The in-app update (also named UpdateViewModel and ProgressViewModel): it checks for a newer
 * release, shows the banner, downloads the APK and installs it, asking for the unknown-sources
 * permission first where the system requires it.
 */
class UpdatePackage(
    val context: Context,
    private val updateManager: UpdateManager,
) : ViewModel() {
    private val _uiState = MutableStateFlow(
        UpdateUiState(
            isChecking = false,
            update = null,
            isUpdateAvailable = false,
            isDownloading = false,
            downloadProgress = null,
            downloadedApkPath = null,
            showBanner = false,
            showUnknownSourcesDialog = false,
            errorMessage = null,
            feedbackMessage = null,
            updateBannerEnabled = true,
            updateChannel = UpdateChannel.STABLE,
            autoInstallEnabled = false,
            autoInstallSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S,
            autoInstallNoticeEnabled = false,
            installedUpdate = null,
        ),
    )
    val uiState: StateFlow<UpdateUiState> = _uiState.asStateFlow()

    /**
     * Tracks the download started by downloadUpdate(), so a second tap is ignored and
     * cancelDownload can stop it.
     */
    private var downloadJob: Job? = null

    init {
        // Not forced, so a result already cached in UpdateManager is reused; silent, so a failure
        // here shows no error.
        refresh(force = false, silent = true)
    }

    fun checkForUpdates() = refresh(force = true, silent = false)

    /** Looks for a newer release; [silent] keeps a failed check out of the error line. */
    fun refresh(force: Boolean, silent: Boolean) {
        // Overlapping checks are dropped, including a forced one made while the startup check is
        // running.
        if (_uiState.value.isChecking) return
        _uiState.update { it.copy(isChecking = true, errorMessage = null) }
        viewModelScope.launch {
            try {
                val channel = _uiState.value.updateChannel
                val update = updateManager.checkForUpdate(channel, force)
                val bannerEnabled = updateManager.isBannerEnabled()
                _uiState.update {
                    it.copy(
                        isChecking = false,
                        update = update,
                        isUpdateAvailable = update != null,
                        updateBannerEnabled = bannerEnabled,
                        showBanner = update != null && bannerEnabled && !updateManager.isDismissed(update),
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope isn't reported as a failed check.
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Update check failed", e)
                _uiState.update {
                    // Silent checks leave the error empty; other checks show the exception's
                    // message or the generic failure text.
                    it.copy(isChecking = false, errorMessage = if (silent) null else e.message ?: context.getString(R.string.update_status_failed))
                }
            }
        }
    }

    fun downloadUpdate() {
        val update = _uiState.value.update ?: return
        if (downloadJob?.isActive == true) return
        // The coroutine runs the suspend overload below, which makes all of the download's state
        // changes.
        downloadJob = viewModelScope.launch { downloadUpdate(update) }
    }

    /**
     * When called directly, the download isn't stored in downloadJob, so neither the guard above
     * nor cancelDownload reaches it.
     */
    suspend fun downloadUpdate(update: UpdateInfo) {
        _uiState.update { it.copy(isDownloading = true, downloadProgress = 0f, errorMessage = null) }
        try {
            val apk = updateManager.download(update) { progress ->
                _uiState.update { it.copy(downloadProgress = progress) }
            }
            // Clearing progress and setting the path switches the banner to its downloaded text
            // and its install button.
            _uiState.update { it.copy(isDownloading = false, downloadProgress = null, downloadedApkPath = apk.absolutePath) }
            if (_uiState.value.autoInstallEnabled) installUpdateOrRequestPermission()
        } catch (e: CancellationException) {
            // The flags are cleared before rethrowing, so the banner leaves the downloading state
            // after a cancel.
            _uiState.update { it.copy(isDownloading = false, downloadProgress = null) }
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Update download failed", e)
            _uiState.update {
                it.copy(isDownloading = false, downloadProgress = null, errorMessage = e.message ?: context.getString(R.string.update_status_failed))
            }
        }
    }

    /** Forgets the downloaded APK and the last error, so that the update can be downloaded again. */
    fun clearDownload() = _uiState.update { it.copy(downloadedApkPath = null, errorMessage = null) }

    fun cancelDownload() {
        // Cancelling makes the copy loop throw at its next chunk, and the catch above then resets
        // the flags.
        downloadJob?.cancel()
        downloadJob = null
    }

    /** Installs the downloaded APK, or first asks for the permission to install unknown apps. */
    fun installUpdateOrRequestPermission() {
        // With no file yet, this starts a download instead and returns.
        val path = _uiState.value.downloadedApkPath ?: return downloadUpdate()
        // From Android 8, installing unknown apps needs the user's grant; without it, only the
        // dialog flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            _uiState.update { it.copy(showUnknownSourcesDialog = true) }
            return
        }
        val apk = File(path)
        viewModelScope.launch {
            // The install step runs on the IO dispatcher; installedUpdate is then set to whatever
            // update the state holds at that point.
            withContext(Dispatchers.IO) { SuspendStepLambda(21, Unit, this@UpdatePackage, apk).run() }
            _uiState.update { it.copy(installedUpdate = it.update) }
        }
    }

    fun installUpdate() = installUpdateOrRequestPermission()

    fun dismissUnknownSourcesDialog() {
        _uiState.update { it.copy(showUnknownSourcesDialog = false) }
    }

    /** Opens the system page where this app may be allowed to install packages. */
    fun openUnknownSourcesSettings() {
        // The dialog is closed first, so it goes away even when the page can't be opened.
        dismissUnknownSourcesDialog()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // The package URI opens the page for this app; FLAG_ACTIVITY_NEW_TASK is needed because
        // the context may not be an Activity.
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }.onFailure { Log.w(TAG, "No unknown-sources settings page", it) }
    }

    /** Hides the banner for this release; a newer one shows it again. */
    fun dismissBanner() {
        val update = _uiState.value.update
        _uiState.update { it.copy(showBanner = false) }
        // The banner hides at once while the dismissal is stored in the background; a later check
        // shows it again only for a different version name.
        if (update != null) viewModelScope.launch { updateManager.dismiss(update) }
    }

    fun consumeFeedbackMessage() {
        // Cleared after the host has toasted the message, so the same text can trigger a toast
        // again later.
        _uiState.update { it.copy(feedbackMessage = null) }
    }

    private companion object {
        const val TAG = "UpdateViewModel"
    }
}
