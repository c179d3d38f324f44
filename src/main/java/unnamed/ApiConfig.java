/*
 * Base URL constant computed once at class load: the literal passes through two string calls, then
 * any trailing '/' characters are trimmed.
 */
package unnamed;

public abstract class ApiConfig {
    public static final String baseUrl = kotlin.text.StringsKt.trimEnd(
        kotlin.text.StringsKt.Q(
            kotlin.text.StringsKt.Q(
                "https://api.service.example",
                "https://"
            ),
            "http://"
        ),
        '/'
    );
}
