/*
 * Another name for DisposableEffectScope, the receiver of DisposableEffect blocks.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectScope

typealias DisposableScope = DisposableEffectScope
