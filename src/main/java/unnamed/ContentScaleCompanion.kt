package unnamed

import androidx.compose.ui.layout.ContentScale

/** ContentScale's constants under the name some card contents use. */
object ContentScaleCompanion {
    // A photo or preview filling its frame, cropped to it.
    @JvmField val imageScale: ContentScale = ContentScale.Crop
}
