package unnamed

typealias mg9 = WatchNextViewModel
