package unnamed

// Moved out of CardDepthModifiers.kt: the card depth style's composition local, whose default comes from
// DefaultProvider (out of the build); nothing in the build reads it.
val factory = ProvidableLocal(DefaultProvider(3))
