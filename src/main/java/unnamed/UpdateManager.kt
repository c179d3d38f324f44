/*
 * Fetches a JSON array of releases from the feed URL in UpdatePreferences, keeps those that the
 * channel allows and that are newer than the installed versionName, and returns the highest of
 * them, remembering it in memory. download streams the chosen APK to one fixed cache file, and
 * dismissals are stored in UpdatePreferences. Network and file work runs on Dispatchers.IO.
 */
package unnamed

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONArray

/**
 * Finds a newer release in the release list, downloads its APK into the cache and remembers the
 * release the user dismissed.
 */
class UpdateManager(
    val context: Context,
    val updatePreferences: UpdatePreferences,
    val apkDownloader: ApkDownloader,
) {
    val downloader: ApkDownloader get() = apkDownloader

    /**
     * A null result isn't reused, because the check below needs a non-null cache, so a check that
     * found nothing asks the feed again; the cache is also reused whatever channel is asked for.
     */
    private var cached: UpdateInfo? = null

    /**
     * The newest listed release above the installed version on [channel] (stable releases only,
     * or pre-releases too), or null. The last answer is reused unless [force] is set.
     */
    suspend fun checkForUpdate(channel: UpdateChannel, force: Boolean): UpdateInfo? = withContext(Dispatchers.IO) {
        if (!force && cached != null) return@withContext cached
        val url = updatePreferences.feedUrl ?: return@withContext null
        // A non-2xx reply throws IllegalStateException; a missing body becomes the empty string,
        // which JSONArray rejects with JSONException.
        val body = apkDownloader.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "Update check failed: HTTP ${response.code}" }
            response.body?.string().orEmpty()
        }
        // A null versionName becomes the empty string, which compareVersions reads as 0, so any
        // release with a nonzero part counts as newer.
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        val releases = JSONArray(body)
        // version_name and download_url are required, since getString throws without them; a size
        // of 0 or no size becomes null, and prerelease defaults to false.
        val offered = (0 until releases.length()).map { releases.getJSONObject(it) }.map { release ->
            UpdateInfo(
                versionName = release.getString("version_name"),
                downloadUrl = release.getString("download_url"),
                sizeBytes = release.optLong("size_bytes").takeIf { it > 0L },
                releaseNotes = release.optJSONArray("release_notes")?.let { notes -> (0 until notes.length()).map { notes.getString(it) } }.orEmpty(),
                isPrerelease = release.optBoolean("prerelease"),
            )
        }.filter { (channel == UpdateChannel.BETA || !it.isPrerelease) && compareVersions(it.versionName, installed) > 0 }
        // An empty list gives null, and cached is overwritten either way.
        offered.maxWithOrNull { a, b -> compareVersions(a.versionName, b.versionName) }.also { cached = it }
    }

    fun isBannerEnabled(): Boolean = updatePreferences.isBannerEnabled()

    /**
     * Matches the exact string, so dismissing 1.2 doesn't hide 1.2.0, even though compareVersions
     * ranks the two equal.
     */
    fun isDismissed(update: UpdateInfo): Boolean = updatePreferences.dismissedVersion() == update.versionName

    suspend fun dismiss(update: UpdateInfo) {
        updatePreferences.setDismissedVersion(update.versionName)
    }

    /** Downloads the release's APK into the cache, reporting progress from 0 to 1 when the size is known. */
    suspend fun download(update: UpdateInfo, onProgress: (Float) -> Unit): File = withContext(Dispatchers.IO) {
        // Every download writes to this one path, replacing the previous APK.
        val file = File(context.cacheDir, "updates/update.apk")
        file.parentFile?.mkdirs()
        apkDownloader.client.newCall(Request.Builder().url(update.downloadUrl).build()).execute().use { response ->
            check(response.isSuccessful) { "Download failed: HTTP ${response.code}" }
            val body = response.body ?: throw IllegalStateException("Empty download body")
            // contentLength() is -1 when the length is unknown; the feed's size is used then, and
            // with neither no progress is reported.
            val total = body.contentLength().takeIf { it > 0L } ?: update.sizeBytes
            var done = 0L
            body.byteStream().use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        // Cancellation throws here between chunks, and the partly written file
                        // stays on disk.
                        ensureActive()
                        val read = input.read(buffer)
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // For example, 4,096 of 8,192 bytes reports 0.5; the cap keeps a feed size
                        // that is too small from pushing progress past 1.
                        if (total != null) onProgress((done.toFloat() / total).coerceAtMost(1f))
                    }
                }
            }
        }
        file
    }

    /**
     * Splits on dots and dashes, treats non-numeric parts as 0 and pads the shorter list with
     * zeros, returning the first difference: 1.10 against 1.9 gives 1, and 1.2.0-beta equals
     * 1.2.0.
     */
    private fun compareVersions(a: String, b: String): Int {
        val left = a.split('.', '-').map { it.toIntOrNull() ?: 0 }
        val right = b.split('.', '-').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(left.size, right.size)) {
            val diff = left.getOrElse(i) { 0 } - right.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }
}
