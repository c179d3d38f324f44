/*
 * Forwards every call to upstream. It only adds a redirect check during open and guards
 * byte-buffer reads by what upstream supports.
 */
package unnamed

import android.net.Uri
import androidx.media3.common.ByteBufferDataReader
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.io.EOFException
import java.io.InterruptedIOException
import java.nio.ByteBuffer

/**
 * Wraps the upstream [DataSource] and, after opening the requested URL, compares the resolved
 * [DataSource.getUri] against it. When the normalized URLs differ, invokes [onRedirect] with
 * the final URL.
 */
@UnstableApi
class RedirectTrackingDataSource(
    val upstream: DataSource,
    val requestedUrl: String,
    val onRedirect: (String) -> Unit,
) : DataSource, ByteBufferDataReader {
    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun close() {
        upstream.close()
    }

    override fun getUri(): Uri? = upstream.getUri()

    override fun open(dataSpec: DataSpec): Long {
        // Upstream must be opened first, because getUri reports the resolved location only for an
        // open source.
        val length = upstream.open(dataSpec)
        // The check runs only when the spec's URI string equals requestedUrl exactly. Opens of any
        // other URI through this source never report.
        if (dataSpec.uri.toString() == requestedUrl) {
            val resolved = upstream.getUri()?.toString()
            // A null resolved URI is ignored. Both sides are normalized, so differences the
            // normalizer removes do not count as a redirect.
            if (resolved != null && UrlNormalizer.normalizeUrl(resolved) != UrlNormalizer.normalizeUrl(requestedUrl)) {
                onRedirect(resolved)
            }
        }
        return length
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int =
        upstream.read(buffer, offset, readLength)

    /**
     * Byte-buffer reads are offered only when upstream implements ByteBufferDataReader and itself
     * reports support.
     */
    override fun supportsByteBufferRead(): Boolean =
        upstream is ByteBufferDataReader && upstream.supportsByteBufferRead()

    /**
     * Precondition: callers check supportsByteBufferRead first, since the cast assumes upstream is
     * a ByteBufferDataReader.
     */
    @Throws(DataSourceException::class, EOFException::class, InterruptedIOException::class)
    override fun read(buffer: ByteBuffer, offset: Int): Int =
        (upstream as ByteBufferDataReader).read(buffer, offset)
}
