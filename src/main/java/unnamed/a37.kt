/*
 * Names Compose's RepeatMode, which is Restart or Reverse, as a37 for repeatable animations.
 */
package unnamed

typealias a37 = androidx.compose.animation.core.RepeatMode
