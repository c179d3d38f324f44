package unnamed;

/**
 * Derives a new modifier from an existing one, a float value and a flag.
 */
public interface ModifierTransform {
    Modifier2 transform(Modifier2 modifier, float value, boolean flag);
}
