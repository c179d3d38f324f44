package unnamed

import androidx.compose.ui.Modifier

typealias g05 = Modifier

// Modifier.then under its obfuscated name.
fun g05.d(other: Modifier): Modifier = then(other)
