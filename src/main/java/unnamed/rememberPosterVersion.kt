package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** The version of the poster at [poster] that the card's cache keys carry; no line of the build publishes a newer one, so it stays 0. */
@Composable
fun rememberPosterVersion(poster: String?): Int = remember(poster) { 0 }
