package unnamed

/** The owner that holds a lock while [MdbListAuthLocker.lock] runs. */
interface LockOwner
