package unnamed

import androidx.compose.ui.text.font.FontWeight

// The four weights the theme's families register, under the names the theme files give them.
val FontWeight.Companion.i: FontWeight get() = Normal
val FontWeight.Companion.j: FontWeight get() = Medium
val FontWeight.Companion.k: FontWeight get() = SemiBold
val FontWeight.Companion.l: FontWeight get() = Bold
val FontWeight.Companion.m: FontWeight get() = ExtraBold
