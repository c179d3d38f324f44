package unnamed

/** Holds the file manager's enabled flag, as [MutableValueProperty] reads and writes it. */
interface FileManagerHolder {
    var enabled: Boolean?
}
