package unnamed;

/** A content provider that can be reached by id. */
public interface ApiEndpoints {
    String getId();
}
