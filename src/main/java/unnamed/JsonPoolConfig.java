/*
 * Reads the pool size once, at class initialization, from the system property
 * kotlinx.serialization.json.pool.size. The default is kept when the property is absent, is not an
 * integer, or cannot be read.
 */
package unnamed;

import kotlin.text.StringsKt;

public abstract class JsonPoolConfig {
    public static final int poolSize;

    static {
        Object result;
        try {
            String prop = System.getProperty("kotlinx.serialization.json.pool.size");
            result = prop != null ? StringsKt.toIntOrNull(prop) : null;
        } catch (Throwable t) {
            // A failure reading the property keeps the default.
            result = null;
        }
        int defaultPoolSize = 2097152;
        if (result != null) {
            defaultPoolSize = ((Integer) result).intValue();
        }
        poolSize = defaultPoolSize;
    }
}
