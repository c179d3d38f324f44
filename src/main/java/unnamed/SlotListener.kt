package unnamed

/** The listener put into a slot while its registration is active. */
class SlotListener(val slot: ListenerHost.Slot, val registration: ListenerHost.Registration)
