/*
 * Declares the two TMDb discover endpoints as annotated methods. Each parameter binds to one query
 * parameter of GET discover/movie or discover/tv, and each call yields a typed results page. Boxed
 * types such as Integer, Boolean and Float let callers pass null for filters they do not set.
 */
package unnamed;

import com.uwetrottmann.tmdb2.entities.DiscoverFilter;
import com.uwetrottmann.tmdb2.entities.MovieResultsPage;
import com.uwetrottmann.tmdb2.entities.TmdbDate;
import com.uwetrottmann.tmdb2.entities.TvShowResultsPage;
import com.uwetrottmann.tmdb2.enumerations.SortBy;

public interface TmdbDiscoverService {

    /**
     * Every argument is positional, 34 here, so callers must keep this exact order. Names ending
     * in .gte and .lte are lower and upper bounds on one field: TmdbDate for dates, Integer for
     * counts and runtimes, Float for vote averages.
     */
    @HttpGet("discover/movie")
    ApiCall<MovieResultsPage> discoverMovies(@QueryParam("language") String language, @QueryParam("region") String region, @QueryParam("sort_by") SortBy sort_by, @QueryParam("certification_country") String certification_country, @QueryParam("certification") String certification, @QueryParam("certification_lte") String certification_lte, @QueryParam("include_adult") Boolean include_adult, @QueryParam("include_video") Boolean include_video, @QueryParam("page") Integer page, @QueryParam("primary_release_year") Integer primary_release_year, @QueryParam("primary_release_date.gte") TmdbDate primary_release_date_gte, @QueryParam("primary_release_date.lte") TmdbDate primary_release_date_lte, @QueryParam("release_date.gte") TmdbDate release_date_gte, @QueryParam("release_date.lte") TmdbDate release_date_lte, @QueryParam("vote_count.gte") Integer vote_count_gte, @QueryParam("vote_count.lte") Integer vote_count_lte, @QueryParam("vote_average.gte") Float vote_average_gte, @QueryParam("vote_average.lte") Float vote_average_lte, @QueryParam("with_cast") DiscoverFilter credits, @QueryParam("with_crew") DiscoverFilter with_crew, @QueryParam("with_companies") DiscoverFilter companies, @QueryParam("with_genres") DiscoverFilter genres, @QueryParam("with_keywords") DiscoverFilter keywords, @QueryParam("with_people") DiscoverFilter people, @QueryParam("year") Integer year, @QueryParam("without_genres") DiscoverFilter without_genres, @QueryParam("with_runtime.gte") Integer with_runtime_gte, @QueryParam("with_runtime.lte") Integer with_runtime_lte, @QueryParam("with_release_type") DiscoverFilter with_release_type, @QueryParam("with_original_language") String with_original_language, @QueryParam("without_keywords") DiscoverFilter without_keywords, @QueryParam("with_watch_providers") DiscoverFilter with_watch_providers, @QueryParam("watch_region") String watch_region, @QueryParam("with_watch_monetization_types") String with_watch_monetization_types);

    /**
     * The query key, not the Java name, decides what is sent; in discoverMovies, with_cast binds
     * to credits and with_companies, with_genres, with_keywords and with_people bind to companies,
     * genres, keywords and people. This TV variant takes 27 arguments and uses air-date,
     * first-air-date, networks, timezone and include_null_first_air_dates in place of the movie
     * release and certification filters. Unlike discoverMovies, its vote_average pair comes before
     * vote_count.
     */
    @HttpGet("discover/tv")
    ApiCall<TvShowResultsPage> discoverTvShows(@QueryParam("language") String language, @QueryParam("sort_by") SortBy sort_by, @QueryParam("air_date.gte") TmdbDate air_date_gte, @QueryParam("air_date.lte") TmdbDate air_date_lte, @QueryParam("first_air_date.gte") TmdbDate first_air_date_gte, @QueryParam("first_air_date.lte") TmdbDate first_air_date_lte, @QueryParam("first_air_date_year") Integer first_air_date_year, @QueryParam("page") Integer page, @QueryParam("timezone") String timezone, @QueryParam("vote_average.gte") Float vote_average_gte, @QueryParam("vote_average.lte") Float vote_average_lte, @QueryParam("vote_count.gte") Integer vote_count_gte, @QueryParam("vote_count.lte") Integer vote_count_lte, @QueryParam("with_genres") DiscoverFilter with_genres, @QueryParam("with_networks") DiscoverFilter with_networks, @QueryParam("without_genres") DiscoverFilter without_genres, @QueryParam("with_runtime.gte") Integer with_runtime_gte, @QueryParam("with_runtime.lte") Integer with_runtime_lte, @QueryParam("include_null_first_air_dates") Boolean include_null_first_air_dates, @QueryParam("with_original_language") String with_original_language, @QueryParam("without_keywords") DiscoverFilter without_keywords, @QueryParam("screened_theatrically") Boolean screened_theatrically, @QueryParam("with_companies") DiscoverFilter with_companies, @QueryParam("with_keywords") DiscoverFilter with_keywords, @QueryParam("with_watch_providers") DiscoverFilter with_watch_providers, @QueryParam("watch_region") String watch_region, @QueryParam("with_watch_monetization_types") String with_watch_monetization_types);
}
