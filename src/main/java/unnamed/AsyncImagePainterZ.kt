package unnamed

import coil3.compose.AsyncImagePainter
import kotlinx.coroutines.flow.StateFlow

/** The painter's load state as the files name it. */
val AsyncImagePainter.z: StateFlow<AsyncImagePainter.State> get() = state
