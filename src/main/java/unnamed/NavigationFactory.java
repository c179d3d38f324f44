/*
 * Gives Java code the composable that remembers a navigation host controller across
 * recompositions, built with the given navigators.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;

/** rememberNavController. */
public final class NavigationFactory {
    public static NavHostController rememberController(Navigator<?>[] navigators, Composer composer) {
        // Calls it with a changed mask of 0.
        return NavHostControllerKt.rememberNavController(navigators, composer, 0);
    }

    private NavigationFactory() {
    }
}
