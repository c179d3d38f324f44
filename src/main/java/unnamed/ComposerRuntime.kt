/*
 * Gives Compose's Composer another name for the code in this package.
 */
package unnamed

typealias ComposerRuntime = androidx.compose.runtime.Composer
