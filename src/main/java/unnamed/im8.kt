/*
 * Alias for Coil's SuccessResult; a reads the loaded image.
 */
package unnamed

import coil3.Image
import coil3.request.SuccessResult

typealias im8 = SuccessResult

val SuccessResult.a: Image get() = image
