/*
 * Another name for CacheDrawScope, the receiver of drawWithCache blocks.
 */
package unnamed

typealias DrawCacheScope = androidx.compose.ui.draw.CacheDrawScope
