/*
 * Names the scope that Compose keyboard actions such as onDone run in KeyboardEvent.
 */
package unnamed

import androidx.compose.foundation.text.KeyboardActionScope

typealias KeyboardEvent = KeyboardActionScope
