/*
 * Marker interface that adds no members to what SourceTypeBase declares.
 */
package unnamed;

public interface CollectionSourceType extends SourceTypeBase {
}
