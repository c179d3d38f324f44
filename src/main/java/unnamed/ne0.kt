package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec

/** LocalBringIntoViewSpec: how far a scrolling container moves to show a focused child. */
@OptIn(ExperimentalFoundationApi::class)
object ne0 {
    @JvmField val a = LocalBringIntoViewSpec
}
