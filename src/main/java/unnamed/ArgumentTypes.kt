package unnamed

import androidx.navigation.NavType

/** The navigation argument types under the names the route builders use. */
object ArgumentTypes {
    val STRING: NavType<String?> = NavType.StringType
    val BOOLEAN: NavType<Boolean> = NavType.BoolType
    val INT: NavType<Int> = NavType.IntType
}
