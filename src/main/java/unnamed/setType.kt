/*
 * Sets a navigation argument's NavType through an extension function.
 */
package unnamed

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

fun NavArgumentBuilder.setType(value: NavType<*>) {
    type = value
}
