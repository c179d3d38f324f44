package unnamed

/** What a page keeps of the item last opened from one of its rows: that row's position on the page. */
class ItemStateHolder {
    var position: Int = -1
}
