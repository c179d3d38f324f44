package unnamed

/** The Simkl settings the library service reads. */
interface SimklSettings
