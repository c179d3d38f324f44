package unnamed

/** animateDpAsState with the composer (AnimateSupport). */
typealias AnimatedValues = AnimateSupport
