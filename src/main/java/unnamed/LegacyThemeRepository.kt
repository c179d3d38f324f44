/*
 * Lets code refer to ThemeDataStore as LegacyThemeRepository.
 */
package unnamed

typealias LegacyThemeRepository = ThemeDataStore
