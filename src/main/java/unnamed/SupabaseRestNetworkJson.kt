/*
 * SupabaseRestNetworkJson is another name for the remote SupabaseAddon model.
 */
package unnamed

import com.sysalin.tv.data.remote.supabase.SupabaseAddon

typealias SupabaseRestNetworkJson = SupabaseAddon
