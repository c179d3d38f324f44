package unnamed

/** How a settings tab opens: its pane inline beside the tabs, or a screen of its own. */
enum class NavStyle {
    Inline,
    External
}
