package unnamed

/** A scroll axis range (value, maxValue), as a scrollable node reports it. */
typealias mb7 = androidx.compose.ui.semantics.ScrollAxisRange
