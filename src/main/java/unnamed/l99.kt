package unnamed

/** Where the Trakt connection stands: the steps of Simkl's [xt7] (signed out, a device code awaiting approval, connected). */
typealias l99 = xt7
