/*
 * A named PartyAction with its playback position in milliseconds and its rate.
 */
package unnamed

data class PartyNotice(
    val name: String,
    val action: PartyAction,
    val positionMs: Long,
    val rate: Float,
)
