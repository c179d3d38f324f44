package unnamed

/** The base of the focus keys and routes (a catalog, a collection folder) that write their own toString, equals and hashCode. */
abstract class ToStringAppender
