/*
 * Shorthand for a Compose CompositionLocal whose value may be anything or null.
 */
package unnamed

typealias LocalKeyRef = androidx.compose.runtime.CompositionLocal<Any?>
