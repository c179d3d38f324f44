/*
 * Gives the navigation host controller a second name and adds no behaviour.
 */
package unnamed

import androidx.navigation.NavHostController

typealias NavigationController = NavHostController
