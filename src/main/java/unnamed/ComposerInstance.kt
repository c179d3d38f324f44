/*
 * ComposerInstance aliases the runtime Composer type, not any particular composer object.
 */
package unnamed

typealias ComposerInstance = androidx.compose.runtime.Composer
