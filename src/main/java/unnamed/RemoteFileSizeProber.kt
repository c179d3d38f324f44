/*
 * Probes a remote file over OkHttp in two ways. fetchContentLength sends a HEAD request and
 * returns a positive length or null, catching every failure. fetchRangeSize GETs a 64 KiB byte
 * range and returns the sum of its little-endian 64-bit words, letting IOException escape. Both
 * copy the caller's headers except Range and add a default User-Agent when the caller gave none.
 */
@file:JvmName("RemoteFileSizeProber")

package unnamed

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

fun fetchContentLength(
    url: String,
    headers: Map<String, String>,
    client: OkHttpClient,
): Long? {
    try {
        UrlValidator.validate(url, headers)
    } catch (exception: Exception) {
        // A URL that does not pass validation is not probed.
        return null
    }

    val requestBuilder = Request.Builder()
        .url(url)
        .head()
    for ((name, value) in headers) {
        if (!name.equals("Range", ignoreCase = true)) {
            requestBuilder.header(name, value)
        }
    }
    // Any key equal to User-Agent ignoring case, such as user-agent, suppresses the default.
    if (headers.isEmpty() || headers.keys.none { it.equals("User-Agent", ignoreCase = true) }) {
        requestBuilder.header(
            "User-Agent",
            "Mozilla/5.0 (Linux; Android 13; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
        )
    }

    val response: Response
    try {
        // execute blocks the calling thread, and any exception it throws yields null.
        response = client.newCall(requestBuilder.build()).execute()
    } catch (exception: Exception) {
        return null
    }

    return try {
        response.use { r ->
            if (!r.isSuccessful) return@use null
            // An absent or non-numeric Content-Length falls back to the body length, which OkHttp
            // reports as -1 when unknown. A result of -1 or 0 becomes null.
            val contentLength = r.header("Content-Length")?.toLongOrNull() ?: r.body?.contentLength()
            if (contentLength == null || contentLength <= 0L) null else contentLength
        }
    } catch (exception: Exception) {
        null
    }
}

@Throws(IOException::class)
fun fetchRangeSize(
    url: String,
    headers: Map<String, String>,
    byteOffset: Long,
    client: OkHttpClient,
): Long {
    // The range end is inclusive, so each request asks for 65536 bytes. For example, offset 100
    // sends bytes=100-65635.
    val chunkSize = 64L * 1024L
    val requestBuilder = Request.Builder()
        .url(url)
        .get()
        .header(
            "Range",
            StringBuilder()
                .append("bytes=")
                .append(byteOffset)
                .append("-")
                .append(byteOffset + chunkSize - 1L)
                .toString(),
        )
    // Skipping the caller's Range keeps the one set above.
    for ((name, value) in headers) {
        if (!name.equals("Range", ignoreCase = true)) {
            requestBuilder.header(name, value)
        }
    }
    if (headers.isEmpty() || headers.keys.none { it.equals("User-Agent", ignoreCase = true) }) {
        requestBuilder.header(
            "User-Agent",
            "Mozilla/5.0 (Linux; Android 13; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
        )
    }

    return client.newCall(requestBuilder.build()).execute().use { r ->
        if (!r.isSuccessful && r.code != 206) return@use 0L
        val body = r.body ?: return@use 0L
        val stream = body.byteStream() ?: return@use 0L
        val buffer = ByteArray(8)
        var totalBytes = 0L
        var remaining = chunkSize
        // Sums the chunk as little-endian 64-bit words.
        while (remaining >= 8L) {
            var bytesRead = 0
            // read may return fewer bytes than asked, so this loop fills one word across several
            // calls.
            while (bytesRead < 8) {
                val read = stream.read(buffer, bytesRead, 8 - bytesRead)
                if (read < 0) break
                bytesRead += read
            }
            // A partial word at the end of the stream is dropped and summing stops, so a short
            // body sums only its whole words.
            if (bytesRead < 8) break
            var decodedValue = 0L
            var i = 0
            while (i < 8) {
                // Masking with 0xFF stops sign extension, and byte i lands at bits 8i. For
                // example, bytes 01 02 followed by six zeros give 513.
                decodedValue = decodedValue or ((buffer[i].toLong() and 0xFFL) shl (i * 8))
                i++
            }
            // The sum wraps on Long overflow and can be negative.
            totalBytes += decodedValue
            remaining -= 8L
        }
        totalBytes
    }
}
