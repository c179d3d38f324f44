package unnamed

import kotlinx.coroutines.sync.Semaphore

/** Lets at most [permits] tasks of one kind run at a time. */
class TaskThrottle(val permits: Int) {
    val semaphore = Semaphore(permits)
}
