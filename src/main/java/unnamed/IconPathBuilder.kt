package unnamed

import androidx.compose.ui.graphics.vector.PathBuilder

typealias IconPathBuilder = PathBuilder

// The icon code passes an int that PathBuilder's constructor does not take.
fun IconPathBuilder(@Suppress("UNUSED_PARAMETER") unused: Int) = PathBuilder()
