/*
 * Gives RemotePersistence a second name; both names denote one type.
 */
package unnamed

typealias StreamPreferencesStore = RemotePersistence
