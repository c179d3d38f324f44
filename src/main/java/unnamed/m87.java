/*
 * Subclass of y67 with a String and four b77 fields; n returns use.
 */
package unnamed;

public final class m87 extends y67 {
    public String o;
    public b77 p;
    public b77 q;
    public b77 r;
    public b77 s;

    @Override
    public final String n() {
        return "use";
    }
}
