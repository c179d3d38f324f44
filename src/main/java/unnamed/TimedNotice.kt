package unnamed

/** A notice shown on the home screen for a short time; each shown notice is its own instance. */
class TimedNotice(val message: String)
