package unnamed

import dagger.internal.Preconditions

/** Dagger's check that a provider method returned a value. */
object ProvideChecks {
    fun <T : Any> checkNotNullFromProvides(value: T): T = Preconditions.checkNotNullFromProvides(value)
}
