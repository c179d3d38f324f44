/*
 * Tests a position against constraints (accepts) and resolves a list for a position and request
 * (resolveAll).
 */
package unnamed;

import java.util.List;

public interface PathResolver {
    List resolveAll(Position position, ActiveRequest request, ConstraintState constraints);

    boolean accepts(Position position, Constraints constraints);
}
