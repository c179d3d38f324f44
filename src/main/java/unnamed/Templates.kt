/*
 * Forwards to Guava's Strings.lenientFormat, which fills %s slots and appends surplus arguments in
 * brackets.
 */
package unnamed

import com.google.common.base.Strings

/** Guava's lenient message formatting. */
object Templates {
    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String = Strings.lenientFormat(template, *args)
}
