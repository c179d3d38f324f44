/*
 * Final exception type over JsonSourceException whose constructors pass a message, a cause or both
 * on to the superclass.
 */
package unnamed;

public final class AppException extends JsonSourceException {
    public AppException(Exception e) {
        super(e);
    }

    public AppException(String str) {
        super(str);
    }

    public AppException(String str, Throwable th) {
        super(str, th);
    }

    public AppException(String str, int i) {
        super(str);
    }

    public AppException(Throwable th) {
        super(th);
    }
}
