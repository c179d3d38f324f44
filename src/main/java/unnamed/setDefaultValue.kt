/*
 * Sets a navigation argument's default value through an extension function.
 */
package unnamed

import androidx.navigation.NavArgumentBuilder

fun NavArgumentBuilder.setDefaultValue(value: Any?) {
    defaultValue = value
}
