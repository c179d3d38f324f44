package unnamed

/** A release offered as an update: what the banner and dialog show, and where the APK is. */
data class UpdateInfo(
    val versionName: String,
    val downloadUrl: String,
    val sizeBytes: Long? = null,
    val releaseNotes: List<String> = emptyList(),
    val isPrerelease: Boolean = false,
)
