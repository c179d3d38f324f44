package com.sysalin.tv.data.remote.supabase

import android.content.Context
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.UserProfile
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.storage.Storage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import unnamed.AvatarCatalogStore
import unnamed.ImageFileStore

/** Profile avatars stored with the account on the backend. */
class AvatarRepository(
    val postgrest: Postgrest,
    val storage: Storage,
    val serverConfiguration: ServerConfiguration,
    val imageFileStore: ImageFileStore,
    val context: Context,
) {
    // The last catalog loaded is kept on the device, for a start without the backend.
    private val catalogStore = AvatarCatalogStore(context)
    private val catalogSerializer = ListSerializer(AvatarCatalogItem.serializer())

    @Volatile
    private var avatars: List<AvatarCatalogItem> =
        catalogStore.getAvatarCatalog()?.let { runCatching { Json.decodeFromString(catalogSerializer, it) }.getOrNull() }.orEmpty()

    /** The avatar catalog as last loaded. */
    fun cachedAvatars(): List<AvatarCatalogItem> = avatars

    /** Loads the avatar catalog from the backend; on failure the last one stays. */
    suspend fun loadAvatars(): List<AvatarCatalogItem> {
        avatars = runCatching { postgrest.from("avatars").select().decodeList<AvatarCatalogItem>() }
            .onSuccess { catalogStore.setAvatarCatalog(Json.encodeToString(catalogSerializer, it)) }
            .getOrElse { avatars }
        return avatars
    }

    /** The public image address of avatar [avatarId] in [catalog], or null if it is not listed. */
    fun getAvatarImageUrl(avatarId: String, catalog: List<AvatarCatalogItem>): String? =
        catalog.firstOrNull { it.id == avatarId }?.let { storage.from("avatars").publicUrl(it.imagePath) }

    /** The profile's avatar as a web address other devices can load, or null. */
    fun shareableImageUrl(profile: UserProfile): String? =
        profile.avatarUrl?.takeIf { it.startsWith("https://") }
            ?: profile.avatarId?.let { getAvatarImageUrl(it, avatars) }
}
