package unnamed

import com.sysalin.tv.R

/** The pages of the layout settings, in the order the screen lists them, each with its title and the line below it. */
enum class LayoutSection(val titleRes: Int, val descriptionRes: Int) {
    HOME_LAYOUT(R.string.layout_section_home_layout, R.string.layout_section_home_layout_desc),
    HOME_ROWS(R.string.layout_section_rows, R.string.layout_section_rows_desc),
    HERO(R.string.layout_section_hero, R.string.layout_section_hero_desc),
    POSTER_CARDS(R.string.layout_section_cards, R.string.layout_section_cards_desc),
    DETAILS(R.string.layout_section_details, R.string.layout_section_details_desc),
    SIDEBAR(R.string.layout_section_sidebar, R.string.layout_section_sidebar_desc),
    FOCUSED_POSTER(R.string.layout_section_focused_poster, R.string.layout_section_focused_poster_desc),
    CUSTOM_POSTERS(R.string.layout_section_custom_posters, R.string.layout_section_custom_posters_desc),
    DISPLAY(R.string.layout_section_display, R.string.layout_section_display_desc),
    STREAM_BADGES(R.string.layout_section_stream_badges, R.string.layout_section_stream_badges_desc),
}
