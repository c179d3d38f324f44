package unnamed

/** Refreshes [target]; [mask] is the default-argument mask that the call passes. */
fun refresh(mask: Int, target: RefreshTarget) = target.refresh()
