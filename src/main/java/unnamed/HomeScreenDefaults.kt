package unnamed

import androidx.compose.ui.unit.dp

/** The home screen's fixed measures. */
object HomeScreenDefaults {
    /** The library notice's distance from the top of the screen. */
    val noticeTopPadding = 24.dp
}
