package unnamed

import androidx.compose.ui.unit.dp

/** The poster card's sizes: how far the watched badge sits from the card's corner. */
object PosterCardTokens {
    val badgeInset = 6.dp
}
