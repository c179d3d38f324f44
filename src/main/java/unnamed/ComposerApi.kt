/*
 * ComposerApi names Compose's runtime Composer; values pass between them without conversion.
 */
package unnamed

typealias ComposerApi = androidx.compose.runtime.Composer
