package unnamed

/** A saved layout of the home screen, by key. */
class HomeLayoutSnapshot
