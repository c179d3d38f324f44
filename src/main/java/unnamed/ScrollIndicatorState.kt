package unnamed

import androidx.compose.runtime.IntState
import androidx.compose.runtime.State

/** A scroll indicator: shown once current passes limit, offset by baseOffset. */
class ScrollIndicatorState(
    val current: IntState,
    val limit: IntState,
    val config: State<IndicatorConfig>,
    val baseOffset: () -> Int,
)
