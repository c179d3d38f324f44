package unnamed

/** A text navigation argument of the player route; a missing or empty value is null. */
fun readNavArg(savedStateHandle: x97, key: String): String? =
    (savedStateHandle.a(key) as String?)?.takeIf { it.isNotEmpty() }
