/*
 * ComposerImpl aliases the Composer interface itself, not a separate implementing class.
 */
package unnamed

typealias ComposerImpl = androidx.compose.runtime.Composer
