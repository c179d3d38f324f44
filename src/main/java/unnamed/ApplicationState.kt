/*
 * Immutable snapshot of update state: checking and download progress, downloaded APK path, banner
 * and dialog flags, error and feedback messages, channel, auto-install settings and the installed
 * update.
 */
package unnamed

data class UpdateUiState(
    val isChecking: Boolean,
    val update: UpdateInfo?,
    val isUpdateAvailable: Boolean,
    val isDownloading: Boolean,
    val downloadProgress: Float?,
    val downloadedApkPath: String?,
    val showBanner: Boolean,
    val showUnknownSourcesDialog: Boolean,
    val errorMessage: String?,
    val feedbackMessage: String?,
    val updateBannerEnabled: Boolean,
    val updateChannel: UpdateChannel,
    val autoInstallEnabled: Boolean,
    val autoInstallSupported: Boolean,
    val autoInstallNoticeEnabled: Boolean,
    val installedUpdate: UpdateInfo?
)
