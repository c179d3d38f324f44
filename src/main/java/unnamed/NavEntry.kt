package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlinx.coroutines.flow.Flow

typealias NavEntry = NavBackStackEntry

// The controller's flow of current entries.
val NavController.currentEntryFlow: Flow<NavEntry> get() = currentBackStackEntryFlow
