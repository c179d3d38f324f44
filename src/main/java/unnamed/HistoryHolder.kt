package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The signed-in user's watch history, as its store holds it. */
class HistoryHolder(val store: Store) {
    class Store {
        val state = MutableStateFlow(State())
    }

    data class State(val content: Content = Content())

    data class Content(val items: List<WatchProgressItem> = emptyList())
}
