package unnamed

/**
 * The router's merged callbacks (ComposableRoute) are the graph's screen events: each index is one
 * screen's onBack, or a fixed route (28 supporters, 29 licences, the About screen's two actions).
 */
typealias NavAction = ScreenEventAction
