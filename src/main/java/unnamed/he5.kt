package unnamed

import androidx.tv.material3.ColorScheme

/** tv-material's ColorScheme; its fields, as the screens read them, are packed colours (Longs). */
typealias he5 = ColorScheme

// Each field is matched to the scheme's role by how the screens use it: l for titles, m for secondary
// text, n for placeholders and counts, h for accents and tints, j for content on them, c, q and b for
// containers, f for selected borders, x for dividers and hairlines, u, v and w for error, warning and success states.
val ColorScheme.a: Long get() = background.value.toLong()
val ColorScheme.b: Long get() = surfaceVariant.value.toLong()
val ColorScheme.c: Long get() = surfaceVariant.value.toLong()
val ColorScheme.f: Long get() = primary.value.toLong()
val ColorScheme.h: Long get() = primary.value.toLong()
val ColorScheme.j: Long get() = onPrimary.value.toLong()
val ColorScheme.l: Long get() = onSurface.value.toLong()
val ColorScheme.m: Long get() = onSurfaceVariant.value.toLong()
val ColorScheme.n: Long get() = border.value.toLong()
val ColorScheme.q: Long get() = surface.value.toLong()
val ColorScheme.u: Long get() = error.value.toLong()
val ColorScheme.v: Long get() = secondary.value.toLong()
val ColorScheme.w: Long get() = tertiary.value.toLong()
val ColorScheme.x: Long get() = borderVariant.value.toLong()
