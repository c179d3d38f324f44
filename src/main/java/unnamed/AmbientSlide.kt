package unnamed

import androidx.compose.ui.graphics.ImageBitmap
import com.sysalin.tv.domain.model.MetaPreview

/** One slide of the ambient slideshow: the title [a], its backdrop [b] and, when it has one, its logo [c]. */
data class AmbientSlide(val a: MetaPreview, val b: ImageBitmap, val c: ImageBitmap?)
