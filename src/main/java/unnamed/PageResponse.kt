package unnamed

/** One page of a server library, with the total the server reports when it does. */
data class PageResponse(val items: List<Any?>, val total: Int?)
