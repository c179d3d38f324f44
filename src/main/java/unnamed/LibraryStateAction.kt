package unnamed

import kotlin.coroutines.Continuation

/** Takes each combined set of library sources into the library screen's state. */
class LibraryStateAction(
    private val viewModel: LibraryViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Array<Any?>) -> Unit {
    override suspend fun invoke(values: Array<Any?>) {
        viewModel.applySources(values)
    }
}
