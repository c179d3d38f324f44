/*
 * Holds the debrid settings store and the DirectDebridResolver it receives.
 */
package unnamed

class DirectDebridStreamPreparer(
    val debridSettingsStore: DebridSettingsStore,
    val directDebridResolver: DirectDebridResolver,
)
