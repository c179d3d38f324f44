/*
 * Another name for Compose's MutatePriority, the priority a mutation runs at.
 */
package unnamed

typealias RunPriority = androidx.compose.foundation.MutatePriority
