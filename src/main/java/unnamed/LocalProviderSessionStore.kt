/*
 * Lets AuthPersistence also be named LocalProviderSessionStore; both denote one type.
 */
package unnamed

typealias LocalProviderSessionStore = AuthPersistence
