/*
 * Holds two strings, format and method, serializable by kotlinx.serialization.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleProfile(val format: String, val method: String)
