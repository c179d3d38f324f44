package unnamed

import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/** A node that reads composition locals (the graphics context, whose layers it pools). */
typealias ObjectPoolHolder = CompositionLocalConsumerModifierNode
