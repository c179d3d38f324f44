package unnamed

import androidx.compose.ui.layout.ContentScale

/** ContentScale's constants under the names the card contents use. */
object ImageScales {
    @JvmField val cover: ContentScale = ContentScale.Crop
}
