/*
 * Holds YouTube request constants and two lookups over untyped maps. The regexes validate ids and
 * pull values out of page text, the client profiles supply per-client identity data, and the
 * helpers return empty or null instead of throwing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public abstract class YouTubeConfig {
    /**
     * Accepts exactly eleven characters from letters, digits, underscore and hyphen; a twelfth
     * character or a dot fails.
     */
    public static final Regex videoIdPattern = new Regex("^[a-zA-Z0-9_-]{11}$");
    /**
     * Group 1 captures the quoted value that follows the key in page text, stopping at the next
     * quote.
     */
    public static final Regex apiKeyPattern = new Regex("\"INNERTUBE_API_KEY\":\"([^\"]+)\"");
    public static final Regex visitorDataPattern = new Regex("\"VISITOR_DATA\":\"([^\"]+)\"");
    /**
     * Group 1 takes two to four digits before a lowercase p, so "1080p" yields 1080 and "5p" has
     * no match.
     */
    public static final Regex heightPattern = new Regex("(\\d{2,4})p");
    /**
     * Matches whole words, ignoring case: "Bot" matches, "robot" does not.
     */
    public static final Regex botPattern = new Regex("\\bbot\\b", RegexOption.IGNORE_CASE);
    public static final Regex agePattern = new Regex("\\bage\\b", RegexOption.IGNORE_CASE);
    public static final Map defaultHeaders;
    public static final List clientConfigs;

    static {
        defaultHeaders = MapsKt.mapOf(TuplesKt.to("accept-language", "en-US,en;q=0.9"), TuplesKt.to("user-agent", "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36"));

        // Three client profiles in a fixed order; each pairs a name, an id string, a version and a
        // user agent with that client's context map, plus a trailing int.
        clientConfigs = CollectionsKt.listOf(new ClientProfile[]{new ClientProfile("visionos", "101", "1.02", "Mozilla/5.0 (Macintosh; Intel Mac OS X 15_7_3) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/26.0 Safari/605.1.15", MapsKt.mapOf(TuplesKt.to("clientName", "VISIONOS"), TuplesKt.to("clientVersion", "1.02"), TuplesKt.to("deviceMake", "Apple"), TuplesKt.to("deviceModel", "RealityDevice17,1"), TuplesKt.to("osName", "visionOS"), TuplesKt.to("osVersion", "26.5.23O471"), TuplesKt.to("hl", "en"), TuplesKt.to("gl", "US")), 0), new ClientProfile("android", "3", "20.10.35", "com.google.android.youtube/20.10.35 (Linux; U; Android 14; en_US) gzip", MapsKt.mapOf(TuplesKt.to("clientName", "ANDROID"), TuplesKt.to("clientVersion", "20.10.35"), TuplesKt.to("osName", "Android"), TuplesKt.to("osVersion", "14"), TuplesKt.to("platform", "MOBILE"), TuplesKt.to("androidSdkVersion", 34), TuplesKt.to("hl", "en"), TuplesKt.to("gl", "US")), 1), new ClientProfile("ios", "5", "20.10.1", "com.google.ios.youtube/20.10.1 (iPhone16,2; U; CPU iOS 17_4 like Mac OS X)", MapsKt.mapOf(TuplesKt.to("clientName", "IOS"), TuplesKt.to("clientVersion", "20.10.1"), TuplesKt.to("deviceModel", "iPhone16,2"), TuplesKt.to("osName", "iPhone"), TuplesKt.to("osVersion", "17.4.0.21E219"), TuplesKt.to("platform", "MOBILE"), TuplesKt.to("hl", "en"), TuplesKt.to("gl", "US")), 2)});
    }

    /**
     * Keeps only the Map elements of the list under the key, so [map, "x", map] gives two maps; a
     * missing or non-List value gives an empty list.
     */
    public static final List getMapList(String str, Map map) {
        Object value = map.get(str);
        List list = value instanceof List ? (List) value : null;
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        Iterable iterable = (Iterable) list;
        ArrayList result = new ArrayList();

        for (Object element : iterable) {
            Map item = element instanceof Map ? (Map) element : null;
            if (item != null) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Numbers convert directly and strings are parsed, so "3.5" gives 3.5 and "abc" gives null;
     * any other type or a missing key gives null.
     */
    public static final Double getDoubleValue(String str, Map map) {
        Object value = map.get(str);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return Double.valueOf(((Number) value).doubleValue());
        }
        return value instanceof String ? StringsKt.toDoubleOrNull((String) value) : null;
    }
}
