/*
 * Gives Coil's factory for the singleton image loader a shorter name.
 */
package unnamed

typealias ImageLoaderProvider = coil3.SingletonImageLoader.Factory
