package com.sysalin.tv.domain.model

/** The colors of the custom theme, as ARGB ints: a gradient from [first] over [second] to [third]. */
data class CustomThemeColors(
    val first: Int,
    val second: Int,
    val third: Int,
) {
    val colors: List<Int> get() = listOf(first, second, third)

    fun isSolid(): Boolean = first == second && second == third

    /** These colors with the one at [index] (0 to 2) set to [color]. */
    fun withColor(index: Int, color: Int): CustomThemeColors = when (index) {
        0 -> copy(first = color)
        1 -> copy(second = color)
        2 -> copy(third = color)
        else -> this
    }

    /** "#AARRGGBB" for each color, comma separated; [decode] reads it back. */
    fun encode(): String = colors.joinToString(",") { "#%08X".format(it) }

    companion object {
        val default = CustomThemeColors(0xFF0F1B2D.toInt(), 0xFF2D6CDF.toInt(), 0xFF0A0F18.toInt())

        fun solid(color: Int): CustomThemeColors = CustomThemeColors(color, color, color)

        /** Reads [encode]'s form; anything else gives null. */
        fun decode(value: String?): CustomThemeColors? {
            val parts = value?.split(',')?.map { it.trim().removePrefix("#") } ?: return null
            if (parts.size != 3) return null
            val ints = parts.map { it.toLongOrNull(16)?.toInt() ?: return null }
            return CustomThemeColors(ints[0], ints[1], ints[2])
        }
    }
}
