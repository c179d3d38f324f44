/*
 * Another name for the navigation library's NavHostController, usable wherever that type is.
 */
package unnamed

import androidx.navigation.NavHostController

typealias CatalogState2 = NavHostController
