package unnamed

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

typealias TrackedComposable = ComposableLambda

// The lambda's constructor, as the files call it: key, block, tracked.
fun TrackedComposable(key: Int, block: Any, tracked: Boolean): ComposableLambda = composableLambdaInstance(key, tracked, block)
