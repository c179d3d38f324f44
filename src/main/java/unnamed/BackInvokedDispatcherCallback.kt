package unnamed

import android.window.OnBackInvokedDispatcher

/** Registers on [OnBackInvokedDispatcher] with priority 1000000 when [priorityKind] is 1, else with priority 0. */
class BackInvokedDispatcherCallback(dispatcher: OnBackInvokedDispatcher, priorityKind: Int) :
    PriorityBackInput(dispatcher, if (priorityKind == 1) 1000000 else 0)
