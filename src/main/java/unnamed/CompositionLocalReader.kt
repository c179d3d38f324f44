package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf

/** A modifier node that reads composition locals. */
typealias CompositionLocalReader = CompositionLocalConsumerModifierNode

/** The local's value at the node. */
fun <T> CompositionLocalConsumerModifierNode.readLocal(local: CompositionLocal<T>): T = currentValueOf(local)
