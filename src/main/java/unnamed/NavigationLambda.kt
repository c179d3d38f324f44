package unnamed

/** The tab screens' three-argument callbacks (8, 9, 10) are the router's NavArgsAction: each opens an item's detail. */
typealias NavigationLambda = NavArgsAction
