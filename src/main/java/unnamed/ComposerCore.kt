/*
 * ComposerCore is only an alias, so it is the runtime Composer itself.
 */
package unnamed

typealias ComposerCore = androidx.compose.runtime.Composer
