/*
 * Captures a fixed argument list and replays it when invoked with a Composer. invoke casts the
 * first argument to a Composer, checks that the second is an Integer, and turns index1 and index2
 * into two changed-flag words. It then calls EpisodeTitleFormatter.render with the other 109
 * stored values in declaration order, followed by the composer and the two flag words. Every field
 * is final and set once by the constructor, so each invoke passes the same values. The only things
 * derived here are the two flag words.
 */
package unnamed;

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility;
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle;
import com.sysalin.tv.domain.model.EpisodeShuffleSettings;
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility;
import com.sysalin.tv.domain.model.LibrarySourceMode;
import com.sysalin.tv.domain.model.MDBListRatings;
import com.sysalin.tv.domain.model.Meta;
import com.sysalin.tv.domain.model.MetaTrailer;
import com.sysalin.tv.domain.model.NextToWatch;
import com.sysalin.tv.domain.model.TraktCommentReview;
import com.sysalin.tv.domain.model.Video;
import com.sysalin.tv.domain.model.WatchProviders;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class DetailScreenArgs implements Function2 {
    /**
     * First of the 109 values forwarded by position to EpisodeTitleFormatter.render; the field
     * list, the constructor parameters and that call must keep one shared order.
     */
    public final DetailStateHolder stateHolder; // 1
    public final String metaId;                // 2
    public final Meta meta;                    // 3
    public final SourceState sourceState;      // 4
    /**
     * Callbacks such as this one are stored and forwarded, never called in this class, so any call
     * they make happens inside render or later.
     */
    public final Function0 onBack;             // 5
    /**
     * Maps, lists and sets stay the references the caller passed; nothing here copies them, so a
     * later change made through those references shows up in the next invoke.
     */
    public final Map episodeMap;               // 6
    /**
     * Plain ints like this are passed as they are; nothing here checks them against the seasons or
     * episodes lists.
     */
    public final int selectedSeason;           // 7
    public final List seasons;                 // 8
    public final int selectedEpisode;          // 9
    public final List episodes;                // 10
    public final boolean showSidebar;          // 11
    public final LibrarySourceMode librarySourceMode; // 12
    public final NextToWatch nextToWatch;      // 13
    public final Map progressMap;              // 14
    /**
     * selectedIds and watchedIds are forwarded side by side with no check here that they agree or
     * overlap.
     */
    public final Set selectedIds;              // 15
    public final Set watchedIds;               // 16
    public final boolean showCatalog;          // 17
    public final boolean showCast;             // 18
    public final EpisodeShuffleSettings episodeShuffleSettings; // 19
    public final boolean showOptions;          // 20
    /**
     * A raw Function2, the same shape as this class, forwarded as data rather than invoked here.
     */
    public final Function2 optionsContent;     // 21
    public final EpisodeOptionsOverlayStyle episodeOverlayStyle; // 22
    public final boolean showTrailer;          // 23
    public final HomeImdbRatingsVisibility homeImdbRatingsVisibility; // 24
    public final DetailImdbRatingsVisibility detailImdbRatingsVisibility; // 25
    public final boolean showRatings;          // 26
    public final boolean showProviders;        // 27
    public final List providerList;            // 28
    public final DetailScrollState scrollState; // 29
    public final WatchProviders watchProviders; // 30
    public final int providerCount;            // 31
    public final List castList;                // 32
    public final String castTitle;             // 33
    public final Map castMap;                  // 34
    public final Map crewMap;                  // 35
    public final boolean showCrew;             // 36
    public final String crewTitle;             // 37
    public final MDBListRatings mdbListRatings; // 38
    public final List reviewList;              // 39
    public final boolean showReviews;          // 40
    /**
     * Boxed, so null can be stored; it is forwarded without unboxing, so a null does not fail
     * here.
     */
    public final Float rating;                 // 41
    public final List commentList;             // 42
    public final int commentCount;             // 43
    public final int reviewCount;              // 44
    public final boolean showComments;         // 45
    public final boolean showSpoilers;         // 46
    public final String commentTitle;          // 47
    public final boolean showHeader;           // 48
    public final PlaybackStatus playbackState; // 49
    public final Video video;                  // 50
    public final TraktCommentReview traktReview; // 51
    public final Function1 onPlay;             // 52
    public final Function1 onSelectSeason;     // 53
    public final Function1 onSelectEpisode;    // 54
    public final Function1 onToggleWatched;    // 55
    public final Function1 onAddToLibrary;     // 56
    public final Function1 onRemoveFromLibrary;// 57
    public final Function1 onOpenTrailer;      // 58
    public final boolean isLoading;            // 59
    public final Function0 onRetry;           // 60
    public final Function0 onRefresh;          // 61
    public final Function0 onDismiss;          // 62
    public final Function0 onConfirm;          // 63
    public final Function1 onCastClick;        // 64
    public final Function1 onCrewClick;        // 65
    public final Function1 onReviewClick;      // 66
    public final Function1 onCommentClick;     // 67
    public final Function1 onProviderClick;    // 68
    public final Function1 onLinkClick;        // 69
    public final String linkText;              // 70
    public final String subtitleText;          // 71
    public final boolean isTablet;             // 72
    public final boolean isCompact;            // 73
    public final boolean isFocused;            // 74
    /**
     * flag1 to flag6 are six adjacent booleans in the constructor and in the render call, so
     * swapping two still compiles; position is the only thing tying each one to its render
     * parameter.
     */
    public final boolean flag1;                // 75
    public final boolean flag2;                // 76
    public final boolean flag3;                // 77
    public final boolean flag4;                // 78
    public final boolean flag5;                // 79
    public final boolean flag6;                // 80
    /**
     * text1 to text3 share the same risk: three adjacent Strings that compile in any order.
     */
    public final String text1;                 // 81
    public final String text2;                 // 82
    public final String text3;                 // 83
    public final MetaTrailer trailer;          // 84
    public final int durationIndex;            // 85
    public final long durationMillis;          // 86
    /**
     * The FunctionN fields use raw interfaces, so the type fixes only the arity; argument and
     * result types are not checked at compile time, and a wrong one shows up only when render
     * calls it.
     */
    public final Function3 onFormat;           // 87
    public final Function2 onSubmit;           // 88
    /**
     * onAction1 to onAction7 mix Function0 with one Function1 (onAction3); a mix-up between two
     * Function0 entries compiles without error.
     */
    public final Function0 onAction1;          // 89
    public final Function0 onAction2;          // 90
    public final Function1 onAction3;          // 91
    public final Function0 onAction4;          // 92
    public final Function0 onAction5;          // 93
    public final Function0 onAction6;          // 94
    public final Function0 onAction7;          // 95
    public final Function1 onValue1;           // 96
    public final Function1 onValue2;           // 97
    public final Function1 onValue3;           // 98
    public final Function0 onEvent1;           // 99
    public final Function0 onEvent2;           // 100
    public final Function0 onEvent3;           // 101
    /**
     * count1 to count3 are passed unchecked; nothing here ties them to the size of any stored
     * list.
     */
    public final int count1;                   // 102
    public final int count2;                   // 103
    public final int count3;                   // 104
    public final Function0 onEvent4;           // 105
    /**
     * renderHeader, renderItem and renderFooter are forwarded, not called, here; renderItem is the
     * only Function4 in the class.
     */
    public final Function3 renderHeader;       // 106
    public final Function4 renderItem;        // 107
    public final Function3 renderFooter;       // 108
    public final Function1 onItemClick;        // 109
    /**
     * Not forwarded as is: invoke turns it into the first changed-flag word.
     */
    public final int index1;                   // 110
    /**
     * Becomes the second flag word through updateChangedFlags without bit 0 being set, so its bit
     * 0 stays as the caller set it.
     */
    public final int index2;                   // 111

    /**
     * Takes the 111 values in field order and only assigns them; no argument is checked, so nulls
     * are stored and passed on as they are.
     */
    public DetailScreenArgs(DetailStateHolder stateHolder, String metaId, Meta meta, SourceState sourceState,
            Function0 onBack, Map episodeMap, int selectedSeason, List seasons, int selectedEpisode, List episodes,
            boolean showSidebar, LibrarySourceMode librarySourceMode, NextToWatch nextToWatch, Map progressMap,
            Set selectedIds, Set watchedIds, boolean showCatalog, boolean showCast,
            EpisodeShuffleSettings episodeShuffleSettings, boolean showOptions, Function2 optionsContent,
            EpisodeOptionsOverlayStyle episodeOverlayStyle, boolean showTrailer,
            HomeImdbRatingsVisibility homeImdbRatingsVisibility,
            DetailImdbRatingsVisibility detailImdbRatingsVisibility, boolean showRatings, boolean showProviders,
            List providerList, DetailScrollState scrollState, WatchProviders watchProviders, int providerCount,
            List castList, String castTitle, Map castMap, Map crewMap, boolean showCrew, String crewTitle,
            MDBListRatings mdbListRatings, List reviewList, boolean showReviews, Float rating, List commentList,
            int commentCount, int reviewCount, boolean showComments, boolean showSpoilers, String commentTitle,
            boolean showHeader, PlaybackStatus playbackState, Video video, TraktCommentReview traktReview,
            Function1 onPlay, Function1 onSelectSeason, Function1 onSelectEpisode, Function1 onToggleWatched,
            Function1 onAddToLibrary, Function1 onRemoveFromLibrary, Function1 onOpenTrailer, boolean isLoading,
            Function0 onRetry, Function0 onRefresh, Function0 onDismiss, Function0 onConfirm, Function1 onCastClick,
            Function1 onCrewClick, Function1 onReviewClick, Function1 onCommentClick, Function1 onProviderClick,
            Function1 onLinkClick, String linkText, String subtitleText, boolean isTablet, boolean isCompact,
            boolean isFocused, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5,
            boolean flag6, String text1, String text2, String text3, MetaTrailer trailer, int durationIndex,
            long durationMillis, Function3 onFormat, Function2 onSubmit, Function0 onAction1, Function0 onAction2,
            Function1 onAction3, Function0 onAction4, Function0 onAction5, Function0 onAction6, Function0 onAction7,
            Function1 onValue1, Function1 onValue2, Function1 onValue3, Function0 onEvent1, Function0 onEvent2,
            Function0 onEvent3, int count1, int count2, int count3, Function0 onEvent4,
            Function3 renderHeader, Function4 renderItem, Function3 renderFooter, Function1 onItemClick,
            int index1, int index2) {
        this.stateHolder = stateHolder;
        this.metaId = metaId;
        this.meta = meta;
        this.sourceState = sourceState;
        this.onBack = onBack;
        this.episodeMap = episodeMap;
        this.selectedSeason = selectedSeason;
        this.seasons = seasons;
        this.selectedEpisode = selectedEpisode;
        this.episodes = episodes;
        this.showSidebar = showSidebar;
        this.librarySourceMode = librarySourceMode;
        this.nextToWatch = nextToWatch;
        this.progressMap = progressMap;
        this.selectedIds = selectedIds;
        this.watchedIds = watchedIds;
        this.showCatalog = showCatalog;
        this.showCast = showCast;
        this.episodeShuffleSettings = episodeShuffleSettings;
        this.showOptions = showOptions;
        this.optionsContent = optionsContent;
        this.episodeOverlayStyle = episodeOverlayStyle;
        this.showTrailer = showTrailer;
        this.homeImdbRatingsVisibility = homeImdbRatingsVisibility;
        this.detailImdbRatingsVisibility = detailImdbRatingsVisibility;
        this.showRatings = showRatings;
        this.showProviders = showProviders;
        this.providerList = providerList;
        this.scrollState = scrollState;
        this.watchProviders = watchProviders;
        this.providerCount = providerCount;
        this.castList = castList;
        this.castTitle = castTitle;
        this.castMap = castMap;
        this.crewMap = crewMap;
        this.showCrew = showCrew;
        this.crewTitle = crewTitle;
        this.mdbListRatings = mdbListRatings;
        this.reviewList = reviewList;
        this.showReviews = showReviews;
        this.rating = rating;
        this.commentList = commentList;
        this.commentCount = commentCount;
        this.reviewCount = reviewCount;
        this.showComments = showComments;
        this.showSpoilers = showSpoilers;
        this.commentTitle = commentTitle;
        this.showHeader = showHeader;
        this.playbackState = playbackState;
        this.video = video;
        this.traktReview = traktReview;
        this.onPlay = onPlay;
        this.onSelectSeason = onSelectSeason;
        this.onSelectEpisode = onSelectEpisode;
        this.onToggleWatched = onToggleWatched;
        this.onAddToLibrary = onAddToLibrary;
        this.onRemoveFromLibrary = onRemoveFromLibrary;
        this.onOpenTrailer = onOpenTrailer;
        this.isLoading = isLoading;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCastClick = onCastClick;
        this.onCrewClick = onCrewClick;
        this.onReviewClick = onReviewClick;
        this.onCommentClick = onCommentClick;
        this.onProviderClick = onProviderClick;
        this.onLinkClick = onLinkClick;
        this.linkText = linkText;
        this.subtitleText = subtitleText;
        this.isTablet = isTablet;
        this.isCompact = isCompact;
        this.isFocused = isFocused;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.flag6 = flag6;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.trailer = trailer;
        this.durationIndex = durationIndex;
        this.durationMillis = durationMillis;
        this.onFormat = onFormat;
        this.onSubmit = onSubmit;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onAction4 = onAction4;
        this.onAction5 = onAction5;
        this.onAction6 = onAction6;
        this.onAction7 = onAction7;
        this.onValue1 = onValue1;
        this.onValue2 = onValue2;
        this.onValue3 = onValue3;
        this.onEvent1 = onEvent1;
        this.onEvent2 = onEvent2;
        this.onEvent3 = onEvent3;
        this.count1 = count1;
        this.count2 = count2;
        this.count3 = count3;
        this.onEvent4 = onEvent4;
        this.renderHeader = renderHeader;
        this.renderItem = renderItem;
        this.renderFooter = renderFooter;
        this.onItemClick = onItemClick;
        this.index1 = index1;
        this.index2 = index2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument is cast to Composer, and the second is cast to Integer only to check
        // its type. That cast throws ClassCastException for another type and NullPointerException
        // for null, and the value plays no part in the flags.
        Composer c = (Composer) composer;
        ((Integer) changed).getClass();
        // Only the first flag word gets bit 0 set. For index1 = 0, updateChangedFlags receives 1;
        // for index1 = 3, it receives 3 unchanged.
        int idx1 = RecomposeScopeImplKt.updateChangedFlags(index1 | 1);
        int idx2 = RecomposeScopeImplKt.updateChangedFlags(index2);
        // Values go out in declaration order, with the composer and the two flag words last.
        // Adding a field means changing the field list, the constructor, the assignment block and
        // this call at the same position.
        EpisodeTitleFormatter.render(stateHolder, metaId, meta, sourceState, onBack, episodeMap, selectedSeason,
                seasons, selectedEpisode, episodes, showSidebar, librarySourceMode, nextToWatch, progressMap,
                selectedIds, watchedIds, showCatalog, showCast, episodeShuffleSettings, showOptions,
                optionsContent, episodeOverlayStyle, showTrailer, homeImdbRatingsVisibility,
                detailImdbRatingsVisibility, showRatings, showProviders, providerList, scrollState,
                watchProviders, providerCount, castList, castTitle, castMap, crewMap, showCrew,
                crewTitle, mdbListRatings, reviewList, showReviews, rating, commentList, commentCount,
                reviewCount, showComments, showSpoilers, commentTitle, showHeader, playbackState,
                video, traktReview, onPlay, onSelectSeason, onSelectEpisode, onToggleWatched,
                onAddToLibrary, onRemoveFromLibrary, onOpenTrailer, isLoading, onRetry,
                onRefresh, onDismiss, onConfirm, onCastClick, onCrewClick, onReviewClick,
                onCommentClick, onProviderClick, onLinkClick, linkText, subtitleText, isTablet,
                isCompact, isFocused, flag1, flag2, flag3, flag4, flag5, flag6,
                text1, text2, text3, trailer, durationIndex, durationMillis,
                onFormat, onSubmit, onAction1, onAction2, onAction3, onAction4,
                onAction5, onAction6, onAction7, onValue1, onValue2, onValue3,
                onEvent1, onEvent2, onEvent3, count1, count2, count3,
                onEvent4, renderHeader, renderItem, renderFooter, onItemClick, c, idx1, idx2);
        // Returns Unit.INSTANCE whenever render returns normally.
        return Unit.INSTANCE;
    }
}
