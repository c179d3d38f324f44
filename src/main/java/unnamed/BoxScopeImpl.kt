package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** BoxScope's instance (sd0.a) under the name the card contents use. */
object BoxScopeImpl {
    val INSTANCE: BoxScope get() = sd0.a
}

/** BoxScope's Modifier.align, with the modifier as an argument. */
fun BoxScope.align(modifier: Modifier, alignment: Alignment): Modifier = with(this) { modifier.align(alignment) }
