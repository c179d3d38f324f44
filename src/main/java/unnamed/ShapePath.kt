package unnamed

import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Path

/** Path, with addRoundRect as the files call it (the path first). */
typealias ShapePath = Path

fun Path.Companion.addRoundRect(path: Path, roundRect: RoundRect) = path.addRoundRect(roundRect)
