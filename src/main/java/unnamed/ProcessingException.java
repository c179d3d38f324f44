/*
 * Checked exception that carries a message and, optionally, a cause.
 */
package unnamed;

public class ProcessingException extends Exception {
    public ProcessingException(String str) {
        super(str);
    }

    public ProcessingException(String str, Throwable th) {
        super(str, th);
    }
}
