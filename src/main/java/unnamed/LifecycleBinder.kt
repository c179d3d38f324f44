@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package unnamed

/** Restores a saved-state owner's recreated components once it starts: savedstate's Recreator. */
typealias LifecycleBinder = androidx.savedstate.Recreator
