/*
 * Runs a ScopedLoadBlock inside coroutineScope, so the call suspends until the block and every
 * child coroutine it starts have finished.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun scopedLoad(originalContent: Any?, context: Any?, mappings: LoadMappings, parser: SizeTransformSpec, type: Float) {
    coroutineScope(
        ScopedLoadBlock(originalContent, context, mappings, parser, type, null) as suspend CoroutineScope.() -> Unit
    )
}
