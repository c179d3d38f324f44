package unnamed

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * The argument set-ups of the main graph's routes, picked by index: a path segment is a plain
 * string, and every other argument is an optional string query parameter (null when absent).
 */
class NavArgumentSetup(private val index: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) {
        when (index) {
            26, 29 -> argument.type = NavType.StringType
            else -> {
                argument.type = NavType.StringType
                argument.nullable = true
                argument.defaultValue = null
            }
        }
    }
}
