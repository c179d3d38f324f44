@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance

/** BoxScope's instance: a.a(modifier, alignment) is Modifier.align inside a Box. */
object sd0 {
    @JvmField val a: BoxScope = BoxScopeInstance
}

fun BoxScope.a(modifier: androidx.compose.ui.Modifier, alignment: androidx.compose.ui.Alignment): androidx.compose.ui.Modifier =
    modifier.align(alignment)
