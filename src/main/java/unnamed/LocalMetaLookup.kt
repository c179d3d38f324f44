package unnamed

/** What a stream fetch asks a server for: the item [meta], the episode when one is known, and the kind of lookup. */
class LocalMetaLookup(val meta: LocalMeta, val episode: Any?, val kind: Int)
