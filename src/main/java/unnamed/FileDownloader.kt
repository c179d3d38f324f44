/*
 * Downloads a URL to a local file with OkHttp on the calling thread and streams the body in 8 KiB
 * chunks, reporting the running byte count after each chunk. Any exception, including a
 * non-success HTTP status, ends up as a failed Result through runCatching instead of being thrown
 * to the caller.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request

class FileDownloader(
    private val client: OkHttpClient
) {

    fun download(
        url: String,
        target: File,
        onProgress: (downloaded: Long, total: Long?) -> Unit
    ): Result<File> = runCatching {
        target.parentFile?.mkdirs()

        if (target.exists()) target.delete()

        val req = Request.Builder().url(url).build()
        val call = client.newCall(req)

        // execute blocks the calling thread until the response arrives.
        val response = call.execute()
        // use closes the response whether the body is read fully or an error is thrown.
        response.use {
            if (!response.isSuccessful) {
                error("Download failed: HTTP ${response.code}")
            }

            val body = response.body ?: throw IllegalStateException("Empty download body")
            // contentLength is -1 when the length is unknown, so total is null then, and also for
            // 0.
            val total = body.contentLength().takeIf { it > 0 }

            var downloaded = 0L
            body.byteStream().use { input ->
                FileOutputStream(target).use { out ->
                    val buffer = ByteArray(8 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        // read returns -1 at end of stream, which ends the loop.
                        if (read <= 0) break
                        out.write(buffer, 0, read)
                        downloaded += read
                        // With full reads, a 20000-byte body reports 8192, 16384 and then 20000.
                        onProgress(downloaded, total)
                    }
                    out.flush()
                }
            }
        }

        target
    }
}
