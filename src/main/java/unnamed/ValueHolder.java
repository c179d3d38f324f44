package unnamed;

/**
 * A state value that also exposes its backing record.
 */
public interface ValueHolder extends StateValue {
    ValueRecord record();
}
