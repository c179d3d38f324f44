/*
 * Subclass of x67 with six b77 fields, whose n method returns rect.
 */
package unnamed;

public final class m77 extends x67 {
    public b77 o;
    public b77 p;
    public b77 q;
    public b77 r;
    public b77 s;
    public b77 t;

    @Override
    public final String n() {
        return "rect";
    }
}
