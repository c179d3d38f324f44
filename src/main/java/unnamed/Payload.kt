package unnamed

/** The payload that a [SlotState] holds at its index. */
interface Payload
