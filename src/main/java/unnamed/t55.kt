package unnamed

typealias t55 = androidx.navigation.NavBackStackEntry

/** The entry's arguments. */
fun t55.a(): android.os.Bundle? = arguments

/** The entry's saved state. */
fun t55.b(): androidx.lifecycle.SavedStateHandle = savedStateHandle

/** The saved value of key as a flow, starting from initial while none is saved. */
fun <T> androidx.lifecycle.SavedStateHandle.b(initial: T, key: String): kotlinx.coroutines.flow.StateFlow<T> =
    getStateFlow(key, initial)
