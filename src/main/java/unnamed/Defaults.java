/*
 * Exposes NodeSetter.standard as a shared default settings constant.
 */
package unnamed;

public abstract class Defaults {
    public static final NodeSetter defaultSettings = NodeSetter.standard;
}
