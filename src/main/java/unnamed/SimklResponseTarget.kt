/*
 * Holds the media identity that a Simkl response refers to.
 */
package unnamed

data class SimklResponseTarget(val media: ItemIdentity)
