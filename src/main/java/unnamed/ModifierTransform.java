/*
 * Single-method contract mapping a Modifier to another Modifier, given a float and a boolean.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public interface ModifierTransform {
    Modifier transform(Modifier modifier, float value, boolean flag);
}
