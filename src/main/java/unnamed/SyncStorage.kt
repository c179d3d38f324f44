/*
 * Wraps an AppPreferences, exposed unchanged as the appPreferences property.
 */
package unnamed

class SyncStorage(val appPreferences: AppPreferences)
