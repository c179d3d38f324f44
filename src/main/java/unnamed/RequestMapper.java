/*
 * Maps a source and options to a MappedRequest, with one shared defaults instance.
 */
package unnamed;

public interface RequestMapper {

    public static final RequestMapperDefaults defaults = new RequestMapperDefaults();

    MappedRequest create(MapperSource input, MapperTarget options);
}
