/*
 * Another alias of Compose's SemanticsPropertyReceiver, named SemanticsReceiver here.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

typealias SemanticsReceiver = SemanticsPropertyReceiver
