/*
 * Compose's ProvidedValue of any value type, under a shorter name.
 */
package unnamed

typealias ProvidedValue = androidx.compose.runtime.ProvidedValue<*>
