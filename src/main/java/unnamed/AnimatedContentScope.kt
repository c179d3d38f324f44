/*
 * Another name for Compose's AnimatedContentScope, the same type as AnimatedScope.
 */
package unnamed

typealias AnimatedContentScope = androidx.compose.animation.AnimatedContentScope
