/*
 * Another name for Compose's Composer, interchangeable with ComposerRuntime.
 */
package unnamed

typealias ComposerState = androidx.compose.runtime.Composer
