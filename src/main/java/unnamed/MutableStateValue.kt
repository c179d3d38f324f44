/*
 * MutableState with its type fixed to Any?, so typed reads need a cast.
 */
package unnamed

import androidx.compose.runtime.MutableState

typealias MutableStateValue = MutableState<Any?>
