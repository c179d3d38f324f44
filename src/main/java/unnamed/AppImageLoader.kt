/*
 * Gives the app's image loader the name of Coil 3's ImageLoader type.
 */
package unnamed

typealias AppImageLoader = coil3.ImageLoader
