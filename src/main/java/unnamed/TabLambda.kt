package unnamed

/**
 * The main graph's tab routes (0 discover, 1 library, 2 settings, 3 addon manager), which read the
 * graph's flag, are the tree's ScreenComposableLambda kinds 0 to 3.
 */
typealias TabLambda = ScreenComposableLambda
