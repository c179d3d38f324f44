/*
 * Aliases Compose's AnimatedContentScope, the receiver of animated content, as cp.
 */
package unnamed

typealias cp = androidx.compose.animation.AnimatedContentScope
