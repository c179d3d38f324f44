/*
 * Sends each call straight to one Compose or kotlinx-datetime function, so several names share one
 * call. Three of them reach Composer.materialize, two reach char, and three reach optional.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.alternativeParsing
import kotlinx.datetime.format.char
import kotlinx.datetime.format.optional

/**
 * Forwards under the names the screens and date formats use: Composer.materialize, a string lookup in
 * its own replace group, and the kotlinx-datetime format builder steps.
 */
object AppUtils2 {
    @JvmStatic
    fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)

    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)

    @JvmStatic
    fun resolveModifier(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)

    /**
     * The group composer and the composer are passed separately, with the key and resource id
     * between them and the flag last.
     */
    @JvmStatic
    fun groupedString(group: Composer, key: Int, id: Int, composer: Composer, flag: Boolean): String =
        SharedHelpers.groupedStringResource(group, key, id, composer, flag)

    @JvmStatic
    fun char(builder: DateTimeFormatBuilder, value: Char) = builder.char(value)

    @JvmStatic
    fun appendChar(builder: DateTimeFormatBuilder, value: Char) = builder.char(value)

    /**
     * The alternatives are spread as varargs, and primary is passed by name as primaryFormat.
     */
    @JvmStatic
    fun <T : DateTimeFormatBuilder> formatWithAlternatives(builder: T, alternatives: Array<(T) -> Unit>, primary: (T) -> Unit) =
        builder.alternativeParsing(*alternatives, primaryFormat = primary)

    /**
     * ifZero is the text kotlinx-datetime prints in place of the section when its fields hold
     * their default values.
     */
    @JvmStatic
    fun <T : DateTimeFormatBuilder> formatWithZeroFallback(builder: T, ifZero: String, format: (T) -> Unit) =
        builder.optional(ifZero, format)

    @JvmStatic
    fun <T : DateTimeFormatBuilder> appendOptional(builder: T, ifZero: String, format: (T) -> Unit) =
        builder.optional(ifZero, format)

    /**
     * Leaves ifZero at the library's default value.
     */
    @JvmStatic
    fun <T : DateTimeFormatBuilder> formatDefault(builder: T, format: (T) -> Unit) = builder.optional(format = format)
}
