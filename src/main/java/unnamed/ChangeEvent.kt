package unnamed

/** A change event, as `EventListener.onChanged` and `FlagGatedCallback` receive it. */
interface ChangeEvent
