package unnamed

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * The argument set-ups of the main graph's routes, picked by index: a path segment is a plain
 * string, a flag (fromSearch, preferCrew) a boolean that defaults to false, and every other
 * argument is an optional string query parameter (null when absent).
 */
class NavArgumentInit(private val index: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) {
        when (index) {
            0, 1, 2, 3, 5, 6, 8, 9, 11 -> argument.type = NavType.StringType
            7, 10 -> {
                argument.type = NavType.BoolType
                argument.defaultValue = false
            }
            else -> {
                argument.type = NavType.StringType
                argument.nullable = true
                argument.defaultValue = null
            }
        }
    }
}
