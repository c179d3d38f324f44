/*
 * Supplier<T> is javax.inject.Provider<T> under another name, with the type parameter carried
 * over.
 */
package unnamed

typealias Supplier<T> = javax.inject.Provider<T>
