/*
 * Composer is just another name for Compose's runtime Composer; the two are interchangeable.
 */
package unnamed

typealias Composer = androidx.compose.runtime.Composer
