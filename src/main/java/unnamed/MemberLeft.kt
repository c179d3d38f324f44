package unnamed

/**
 * A member left; carries their name.
 */
data class MemberLeft(val name: String) : MemberEvent
