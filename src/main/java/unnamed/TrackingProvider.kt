@file:JvmName("TrackingProviderAlias")

package unnamed

/** The tracking service whose sheet is drawn, under the name the sheets' content gives it. */
typealias TrackingProvider = ServiceBrand
