package unnamed

/** What the entity browse page shows: the entity, then its rows. */
data class TmdbEntityBrowseData(val entity: TmdbEntity, val sections: List<TmdbBrowseSection>)
