package unnamed

/** The builder of a navigation graph (composable destinations). */
typealias q65 = androidx.navigation.NavGraphBuilder
