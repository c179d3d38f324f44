package unnamed

/** animateFloatAsState with the composer (AnimateSupport). */
typealias AnimateAsState = AnimateSupport
