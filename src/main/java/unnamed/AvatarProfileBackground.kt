package unnamed

import java.io.File

/** One of the app's background pictures: its id, asset version and downloaded file, if any. */
data class AvatarProfileBackground(val background: Background) : AvatarSource {
    data class Background(val id: Int, val assetVersion: Int, val imageFile: File?)
}
