/*
 * Gives EnrichmentCatalogLoader a second name, MetaEnrichmentService, for callers.
 */
package unnamed

typealias MetaEnrichmentService = EnrichmentCatalogLoader
