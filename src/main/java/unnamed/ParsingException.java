/*
 * Unchecked exception for parse failures, carrying either a message or a wrapped cause.
 */
package unnamed;

public final class ParsingException extends RuntimeException {
    public ParsingException(String message) {
        super(message);
    }

    public ParsingException(Throwable cause) {
        super(cause);
    }
}
