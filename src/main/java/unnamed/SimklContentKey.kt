package unnamed

/** A title's normalized alias and type ("movie" or "series"). */
data class SimklContentKey(val alias: String, val type: String)

/** The library tab a title is in (null when it is in none). */
data class SimklTabRef(val tabKey: String?)
