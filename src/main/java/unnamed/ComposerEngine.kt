/*
 * ComposerEngine aliases the runtime Composer; no wrapper or extra behavior exists.
 */
package unnamed

typealias ComposerEngine = androidx.compose.runtime.Composer
