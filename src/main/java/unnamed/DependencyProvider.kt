/*
 * Gives Dagger's internal Provider, fixed to untyped values, a name in this package.
 */
package unnamed

typealias DependencyProvider = dagger.internal.Provider<Any>
