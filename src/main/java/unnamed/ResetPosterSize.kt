/*
 * A data object settings action: one shared instance carrying no values.
 */
package unnamed

data object ResetPosterSize : SettingsAction()
