/*
 * Holds the requested and applied aspect modes together with two tunneling flags.
 */
package unnamed

data class LibassOverlayGeometryContext(
    val requestedAspectMode: AspectMode,
    val appliedAspectMode: AspectMode,
    val tunnelingEnabled: Boolean,
    val tunneledSurfaceFill: Boolean
)
