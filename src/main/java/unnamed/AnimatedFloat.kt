package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** A float Animatable, as the panels that fade and fill name it. */
typealias AnimatedFloat = Animatable<Float, AnimationVector1D>
