package unnamed

/** The stream repository of the graph under the name the player gives it. */
typealias StreamRepository = StreamRepository2
