/*
 * ComposerImplementation is the runtime Composer under another name, nothing more.
 */
package unnamed

typealias ComposerImplementation = androidx.compose.runtime.Composer
