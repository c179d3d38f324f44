/*
 * Makes EnumValueProvider a second name for TrackingAccountProvider, with no new type.
 */
package unnamed

typealias EnumValueProvider = TrackingAccountProvider
