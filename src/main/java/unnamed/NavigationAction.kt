package unnamed

/** The tab screens' navigation callbacks are the graph's screen events (16 back, 17 to 27 fixed routes). */
typealias NavigationAction = ScreenEventAction
