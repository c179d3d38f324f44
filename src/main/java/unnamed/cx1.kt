/*
 * Aliases Compose's DisposableEffectScope, the receiver that supplies onDispose, as cx1.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectScope

typealias cx1 = DisposableEffectScope
