package unnamed

import androidx.compose.ui.layout.ContentScale

/** ContentScale's constants: a crops to fill (posters, avatars), b fits inside (logos, codes). */
object na1 {
    @JvmField val a: ContentScale = ContentScale.Crop
    @JvmField val b: ContentScale = ContentScale.Fit
}
