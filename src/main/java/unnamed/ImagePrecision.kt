/*
 * Gives Coil's Precision, which decides how closely a loaded image must match the requested size,
 * another name.
 */
package unnamed

typealias ImagePrecision = coil3.size.Precision
