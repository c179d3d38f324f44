package unnamed

import androidx.compose.ui.node.DelegatableNode

/** A modifier node that listens for layout events. */
interface BaseListener : DelegatableNode
