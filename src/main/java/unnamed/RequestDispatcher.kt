package unnamed

import androidx.compose.runtime.State

/** The dispatcher that a request queue's owner publishes through its state. */
class RequestDispatcher {
    class Owner(val dispatcherState: State<RequestDispatcher?>)

    class Queue(val owner: Owner)
}
