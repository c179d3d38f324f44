package unnamed

/** A tracking service row's status: its colour (packed), the status line and the action label. */
class q39(@JvmField val a: Long, @JvmField val b: String, @JvmField val c: String)
