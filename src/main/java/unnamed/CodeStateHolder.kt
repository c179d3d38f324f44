package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The pairing code currently shown. */
class CodeStateHolder {
    val currentCode = MutableStateFlow<String?>(null)
}
