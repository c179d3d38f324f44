/*
 * Gives a Compose State that holds an untyped value a name in this package.
 */
package unnamed

typealias DerivedValueState = androidx.compose.runtime.State<Any?>
