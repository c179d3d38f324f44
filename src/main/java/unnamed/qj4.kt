/*
 * Alias qj4 for NavHostController, the controller that NavHost navigates through.
 */
package unnamed

typealias qj4 = androidx.navigation.NavHostController
