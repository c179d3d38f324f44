package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier that chains start from. */
object EmptyModifier {
    val INSTANCE: Modifier = Modifier
    val instance: Modifier = Modifier
}
