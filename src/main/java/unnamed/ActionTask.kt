package unnamed

/** The job that [mutex] runs exclusively: it hands the mutex to [action]. */
class ActionTask(private val mutex: SearchCoordinator, private val action: (Any?) -> Any?) : suspend () -> Unit {
    override suspend fun invoke() {
        action(mutex)
    }
}
