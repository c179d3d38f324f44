/*
 * Short alias for TrackingSettingsViewModel.
 */
package unnamed

typealias j69 = TrackingSettingsViewModel
