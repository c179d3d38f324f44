/*
 * Abstract subtype of ScaffoldUtils that adds no members of its own.
 */
package unnamed;

public abstract class AbstractContentNode extends ScaffoldUtils {
}
