package unnamed

import androidx.compose.foundation.ScrollState

/** A scrolled map view: the scroll state it is drawn at. */
class MapProvider(val scrollState: ScrollState) {
    constructor(initial: Int) : this(ScrollState(initial))
}
