package unnamed

/** Modifier.aspectRatio (ModifierExtensions). */
typealias AspectRatios = ModifierExtensions
