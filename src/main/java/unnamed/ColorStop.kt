package unnamed

/** Brush's vertical and horizontal gradients from colour stops (GradientBrushes). */
typealias ColorStop = GradientBrushes
