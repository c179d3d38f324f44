/*
 * Holds a MetaRepository in a public read-only property and adds no behaviour of its own.
 */
package unnamed

class MetadataRepository(
    val metaRepository: MetaRepository,
)
