package unnamed

/** Runs one search job at a time: a newer job of equal or higher priority cancels the running one. */
typealias SearchCoordinator = androidx.compose.foundation.MutatorMutex
