/*
 * Gives Coil's ImageLoader.Builder another name, for configuring the app's image loader.
 */
package unnamed

typealias ImageLoaderBuilder = coil3.ImageLoader.Builder
