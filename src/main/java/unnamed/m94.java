/*
 * An ne3 subclass whose toString returns WHITE_SPACE whatever name it was given.
 */
package unnamed;

public final class m94 extends ne3 {
    @Override
    public final String toString() {
        return "WHITE_SPACE";
    }

    public m94(String name, boolean token) {
        super(name, token);
    }
}
