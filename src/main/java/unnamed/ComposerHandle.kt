/*
 * ComposerHandle means exactly androidx.compose.runtime.Composer, interchangeable in every
 * signature.
 */
package unnamed

typealias ComposerHandle = androidx.compose.runtime.Composer
