/*
 * Gives Coil's own Uri type, used as image request data, another name.
 */
package unnamed

typealias ImageUri = coil3.Uri
