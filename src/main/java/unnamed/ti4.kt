package unnamed

typealias ti4 = ReviewHolder
