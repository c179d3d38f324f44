/*
 * Gives Compose's KeyboardActionScope, the receiver of keyboard action callbacks, another name.
 */
package unnamed

import androidx.compose.foundation.text.KeyboardActionScope

typealias ImeActionScope = KeyboardActionScope
