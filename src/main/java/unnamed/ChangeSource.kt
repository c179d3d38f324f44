package unnamed

/** A source of change events, the base of `EventListener`; it declares no members. */
interface ChangeSource
