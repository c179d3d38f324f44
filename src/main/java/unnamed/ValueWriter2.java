/*
 * Sink that takes characters, strings, names and long values, one value per call.
 */
package unnamed;

public interface ValueWriter2 {
    void writeChar(char c);
    void writeString(String str);
    void writeName(String str);
    void writeLong(long j);
}
