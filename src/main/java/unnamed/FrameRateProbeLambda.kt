/*
 * Works out a remote media file's frame rate by downloading byte ranges into a temporary cache
 * file and passing that file to a local probe. invoke accepts only http(s) URLs, swaps in an
 * embedded redirect target, creates the temp file and deletes it in a finally block; probe runs
 * the download passes. Pass 1 reads the first 4 MiB: MKV sources go to a dedicated MKV probe, and
 * MP4 sources are probed from the head only when it holds a moov atom. Pass 2 is for MP4 behind
 * range-capable servers and adds the bytes after mdat, first as a sparse file at their real offset
 * and then as a compacted head+tail file. A CancellationCheck built from the job, host and timeout
 * runs between network steps, and a true result aborts with null.
 */
package unnamed

import android.content.Context
import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class FrameRateProbeLambda(
    private val host: PlayerViewModel,
    private val sourceUrl: String,
    private val headers: LinkedHashMap<String, String>,
    private val firstHint: String?,
    private val secondHint: String?,
    private val timeoutMs: Long
) {
    /** Probes the source's frame rate from ranged OkHttp downloads into a temp file. */
    suspend fun invoke(scope: CoroutineScope): FrameRateResult? {
        val job = scope.coroutineContext[Job]
        val context = host.appContext
        val check = CancellationCheck(job, host, timeoutMs)
        
        var effectiveUrl = sourceUrl
        val scheme = ProbeUtils.schemeOf(effectiveUrl)
        // Unsupported schemes and excluded URLs return null before any file or network work.
        if ((scheme != "http" && scheme != "https") || ProbeUtils.isExcluded(effectiveUrl)) {
            return null
        }

        if (ProbeUtils.hasRedirect(effectiveUrl)) {
            // The redirect replaces the URL only if it is http or https; otherwise the original
            // URL is kept.
            ProbeUtils.extractRedirect(effectiveUrl)?.also { redirect ->
                val redirectScheme = ProbeUtils.schemeOf(redirect)
                if (redirectScheme == "http" || redirectScheme == "https") {
                    effectiveUrl = redirect
                }
            }
        }

        val tempFile = try {
            File.createTempFile("afr_probe_", ".tmp", context.cacheDir)
        } catch (error: Exception) {
            BuilderUtils.logError("Failed to create temp file for AFR probe: ", error.message, "FrameRateUtils")
            return null
        }

        // Any Throwable from probe is logged and becomes null, and the finally block removes the
        // temp file on every exit path.
        return try {
            probe(context, effectiveUrl, tempFile, check)
        } catch (throwable: Throwable) {
            Log.w("FrameRateUtils", "OkHttp AFR probe failed: ${throwable.message}")
            null
        } finally {
            runCatching { tempFile.delete() }
        }
    }

    private fun probe(
        context: Context,
        effectiveUrl: String,
        tempFile: File,
        check: CancellationCheck
    ): FrameRateResult? {
        ProbeUtils.primeConnection(effectiveUrl, headers, check)

        // The range 0-4194303 is exactly 4194304 bytes (4 MiB), and the read limit adds 64 KiB of
        // slack; bytes are written at file offset 0.
        val headResult = ProbeUtils.fetchRange(effectiveUrl, headers, "bytes=0-4194303", 4194304L + 65536L, tempFile, 0L, check)
        
        if (check()) return null

        // Either flag can come from the URL or hints or from the downloaded bytes, so both may be
        // true; MKV is checked first.
        val isMp4 = ProbeUtils.containsMp4Hint(effectiveUrl, firstHint, secondHint) || ProbeUtils.fileHasMp4Signature(tempFile)
        val isMkv = ProbeUtils.containsMkvHint(effectiveUrl, firstHint, secondHint) || ProbeUtils.fileHasMkvSignature(tempFile)

        if (headResult.ok && tempFile.length() > 0) {
            if (isMkv) {
                // MKV never reaches Pass 2: if the MKV probe finds nothing, the result is null.
                ProbeUtils.probeMkv(context, effectiveUrl, headers, tempFile, headResult.partial, check) ?.let { return it }
                Log.d("FrameRateUtils", "MKV OkHttp probe exhausted; aborting for full-URL NextLib/extractor fallback")
                return null
            } else {
                // For example, an MP4 with moov at the end of the file has no moov in its first 4
                // MiB, so Pass 1 is skipped.
                val shouldSkipPass1 = isMp4 && !ProbeUtils.hasMoovAtom(tempFile)
                if (shouldSkipPass1) {
                    Log.d("FrameRateUtils", "Pass 1 head 4MB does not contain 'moov' atom; proceeding directly to Pass 2 tail probe")
                } else {
                    ProbeUtils.probeFile(context, tempFile, false) ?.also { result ->
                        Log.d("FrameRateUtils", "OkHttp AFR probe Pass 1 (head 4MB) succeeded: FPS=${result.fps}")
                        return result
                    }
                }
            }
        }

        if (!isMp4) return null

        // The tail pass depends on HTTP 206 partial responses, so a full-body reply stops here.
        if (!headResult.partial) {
            Log.w("FrameRateUtils", "CDN did not satisfy Range (no HTTP 206); skipping MP4 tail probe")
            return null
        }

        if (check()) return null
        val totalLength = headResult.length ?: ProbeUtils.resolveContentLength(effectiveUrl, headers, check)
        // A file of 4 MiB or less was already fully covered by the head fetch.
        if (totalLength <= 4194304L) return null

        val mdatEnd = ProbeUtils.findMdatEnd(effectiveUrl, headers, tempFile, totalLength, check)
        if (mdatEnd == null || mdatEnd >= totalLength) {
            Log.w("FrameRateUtils", "MP4 box parsing could not resolve mdat end, aborting probe")
            return null
        }

        // Example: totalLength 500000000 and mdatEnd 480000000 give 20000000 tail bytes, which is
        // under the 134217728 cap, so the range is bytes=480000000-499999999 and the read limit is
        // 20065536.
        val rawTailBytesWanted = totalLength - mdatEnd
        val tailBytesWanted = minOf(rawTailBytesWanted, 128L * 1024L * 1024L)
        val tailEnd = mdatEnd + tailBytesWanted - 1
        val tailRange = "bytes=$mdatEnd-$tailEnd"
        val tailReadLimit = tailBytesWanted + 65536L
        
        Log.d("FrameRateUtils", "OkHttp AFR probe Pass 2 fetching range $tailRange (size: $tailBytesWanted bytes)")

        val cacheDir = runCatching { context.cacheDir }.getOrNull()
        val cacheReserveBytes = 50_000_000L
        val availableCache = runCatching { cacheDir?.usableSpace ?: 0L }.getOrDefault(0L)
        
        // A sparse write at offset mdatEnd can need far more disk than the bytes fetched, so it is
        // tried only above 50000000 usable bytes; if the cache dir cannot be read, the space
        // counts as 0 and this pass is skipped.
        if (availableCache > cacheReserveBytes) {
            val tailResult = ProbeUtils.fetchRange(effectiveUrl, headers, tailRange, tailReadLimit, tempFile, mdatEnd, check)
            if (tailResult.ok && tailResult.partial && tempFile.length() > 0) {
                ProbeUtils.probeFile(context, tempFile, true) ?.also { result ->
                    Log.d("FrameRateUtils", "OkHttp AFR probe Pass 2 (sparse head+tail file) succeeded for MP4: FPS=${result.fps}")
                    return result
                }
            }
        }

        if (check()) return null
        // The fallback deletes the temp file, fetches the head again, appends the tail right after
        // it, and compacts at headLength before probing.
        tempFile.delete()
        val headResultRetry = ProbeUtils.fetchRange(effectiveUrl, headers, "bytes=0-4194303", 4194304L + 65536L, tempFile, 0L, check)
        if (headResultRetry.ok && headResultRetry.partial) {
            val headLength = tempFile.length()
            val tailResultRetry = ProbeUtils.fetchRange(effectiveUrl, headers, tailRange, tailReadLimit, tempFile, headLength, check)
            if (tailResultRetry.ok && tailResultRetry.partial && tempFile.length() > 0) {
                ProbeUtils.compactFile(tempFile, headLength)
                ProbeUtils.probeFile(context, tempFile, true) ?.also { result ->
                    Log.d("FrameRateUtils", "OkHttp AFR probe Pass 2 (compact head+tail file) succeeded for MP4: FPS=${result.fps}")
                    return result
                }
            }
        }

        return null
    }
}
