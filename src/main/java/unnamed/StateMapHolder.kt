package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Values by key, replaced as a whole. */
class StateMapHolder {
    val valuesByKey = MutableStateFlow<Map<*, *>>(emptyMap<Any?, Any?>())
}
