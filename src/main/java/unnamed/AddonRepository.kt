package unnamed

import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.flow.Flow

/** The active profile's installed addons. The graph binds it to AddonRepositoryImpl. */
interface AddonRepository {
    val addons: Flow<List<Addon>>
}
