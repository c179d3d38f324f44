package unnamed

import android.media.tv.TvContract
import android.net.Uri

/** The TV provider's preview programs. */
object TvProgramContract {
    val CONTENT_URI: Uri get() = TvContract.PreviewPrograms.CONTENT_URI
}
