package unnamed

/** The data of a [SuccessResult]: the loaded list, which its reader (`StreamCollector`) takes as a list. */
typealias RailEntryList = List<*>
