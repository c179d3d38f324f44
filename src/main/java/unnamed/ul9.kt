/*
 * Gives the Typography text styles one-letter getter names, so callers read a style through the
 * getter. Each getter returns the theme's style as it is and computes nothing.
 */
package unnamed

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/** tv-material's Typography (material3's); its styles in declaration order, a to o. */
typealias ul9 = Typography

/**
 * Display styles, largest first.
 */
val Typography.a: TextStyle get() = displayLarge
val Typography.c: TextStyle get() = displaySmall
/**
 * Headline, title, body and label styles follow, each group from large to small.
 */
val Typography.d: TextStyle get() = headlineLarge
val Typography.e: TextStyle get() = headlineMedium
val Typography.f: TextStyle get() = headlineSmall
val Typography.g: TextStyle get() = titleLarge
val Typography.h: TextStyle get() = titleMedium
val Typography.i: TextStyle get() = titleSmall
val Typography.j: TextStyle get() = bodyLarge
val Typography.k: TextStyle get() = bodyMedium
val Typography.l: TextStyle get() = bodySmall
val Typography.m: TextStyle get() = labelLarge
val Typography.n: TextStyle get() = labelMedium
