/*
 * Checks once, at class initialization, whether java.sql.Date can be loaded, and records the
 * answer in a. If it can, the other fields hold l88 instances for Date and Timestamp plus three
 * shared instances; if not, every one is null, so code reading them must check a first.
 */
package unnamed;

import java.sql.Date;
import java.sql.Timestamp;

public abstract class m88 {
    public static final boolean a;
    public static l88 b;
    public static l88 c;
    public static h88.a d;
    public static i88.a e;
    public static j88 f;

    static {
        boolean z;
        try {
            Class.forName("java.sql.Date");
            z = true;
        } catch (ClassNotFoundException unused) {
            z = false;
        }
        a = z;
        if (z) {
            b = new l88(Date.class, 0);
            c = new l88(Timestamp.class, 1);
            d = h88.b;
            e = i88.b;
            f = k88.b;
        } else {
            b = null;
            c = null;
            d = null;
            e = null;
            f = null;
        }
    }
}
