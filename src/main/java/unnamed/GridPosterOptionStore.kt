/*
 * PosterSettingsDataStore under the name GridPosterOptionStore; both names denote one type.
 */
package unnamed

typealias GridPosterOptionStore = PosterSettingsDataStore
