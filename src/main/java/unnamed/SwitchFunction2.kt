/*
 * Runs one of many unrelated single-argument callbacks, picked by the integer fixed at
 * construction, so one class can serve wherever a Function1 is expected. Each branch casts its
 * argument to the type it needs, so any other type makes the cast throw ClassCastException.
 * Branches return Unit, a converted value, a new wrapper object or null. Since arity is a val, an
 * instance runs the same branch on every call.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.data.remote.dto.GitHubReleaseDto
import com.sysalin.tv.data.remote.dto.RealDebridTorrentFileDto

import io.github.jan.supabase.realtime.PostgresChangeFilter
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.RealtimeChannel
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.github.jan.supabase.storage.resumable.ResumableClient
import io.github.jan.supabase.storage.resumable.ResumableClientImpl
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.http.RangesSpecifier

import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry

/** Single-argument lambda whose body is chosen by the index passed at construction. */
public class SwitchFunction2(public val arity: Int) : Function1<kotlin.Any?, kotlin.Any?> {
    public override fun invoke(p1: kotlin.Any?): kotlin.Any? { 
		// Any arity outside 0 to 28, negatives included, falls to the final branch, which expects
		// a two-element list.
		val result = when (this.arity) { 
			// Applies a role with the fixed argument 0 and returns Unit.
			0 -> {val p0 = p1 as SemanticsReceiver;
				ModifierHelper.applyRole(p0, 0)
				Unit
			} 
			// Cases 1 to 9 are no-op callbacks that only check the argument type.
			1 -> {p1 as kotlin.Long
				Unit
			} 
			2 -> {p1 as OffsetValue
				Unit
			} 
			3 -> {p1 as kotlin.Long
				Unit
			} 
			4 -> {p1 as OffsetValue
				Unit
			} 
			5 -> {p1 as kotlin.Long
				Unit
			} 
			6 -> {p1 as kotlin.Long
				Unit
			} 
			7 -> {p1 as kotlin.Long
				Unit
			} 
			8 -> {p1 as kotlin.Long
				Unit
			} 
			9 -> {p1 as kotlin.Long
				Unit
			} 
			10 -> {val p0 = p1 as kotlin.String;
				RangesSpecifier.a(p0)
			} 
			// A null path becomes the empty string, so the result is never null.
			11 -> {val p0 = p1 as RealDebridTorrentFileDto;
				((p0).path ?: "")
			} 
			12 -> {val p0 = p1 as RealDebridTorrentFileDto;
				TorrentNameFormatter.format(p0.displayName())
			} 
			// A null byte count becomes 0L.
			13 -> {val p0 = p1 as RealDebridTorrentFileDto;
				(p0.bytes ?: 0L)
			} 
			14 -> {val p0 = p1 as WebSockets.Config;
				Realtime.Config.a(p0)
			} 
			15 -> {val p0 = p1 as PostgresChangeFilter;
				RealtimeChannel.a(p0)
			} 
			16 -> {val p0 = p1 as GitHubReleaseDto;
				// The tag name is tried first; the release name is parsed only when the tag gives
				// no version.
				val p1 = VersionParser.parse(p0.tagName) ?: VersionParser.parse(p0.name);
				// Without a parsable version the result is null; otherwise a GitHub prerelease
				// flag, a non-empty preRelease part or a matching name each mark it as a
				// prerelease.
				if (p1 != null) ReleaseHolder(
					release = p0,
					version = p1,
					isPrerelease = p0.prerelease || p1.preRelease.isNotEmpty() || ReleaseChannelFilter.prereleasePattern.containsMatchIn(p0.name ?: "")) else null
			} 
			17 -> {val p0 = p1 as ZipEntry;
				ResourceFileSystem.e(p0)
			} 
			18 -> {val p0 = p1 as ClientPluginBuilder<Unit>;
				io.ktor.client.plugins.observer.a(p0)
			} 
			19 -> {val p0 = p1 as UploadOptionBuilder;
				io.github.jan.supabase.storage.a(p0)
			} 
			20 -> {val p0 = p1 as UploadOptionBuilder;
				ResumableClient.a(p0)
			} 
			21 -> {val p0 = p1 as UploadOptionBuilder;
				ResumableClient.b(p0)
			} 
			22 -> {val p0 = p1 as Map.Entry<String, Any?>;
				ResumableClientImpl.d(p0)
			} 
			23 -> {val p0 = p1 as UploadOptionBuilder;
				io.github.jan.supabase.storage.b(p0)
			} 
			24 -> {val p0 = p1 as UploadOptionBuilder;
				io.github.jan.supabase.storage.a(p0)
			} 
			25 -> {val p0 = p1 as ClientPluginBuilder<Unit>;
				io.ktor.client.plugins.sse.a(p0)
			} 
			26 -> {val p0 = p1 as kotlin.collections.List<Any?>;
				// The list holds the Boolean flag first and the raw size second; a false or null
				// size leaves size null, so the !! throws NullPointerException.
				val enabled = p0[0] as Boolean
				val size = p0[1].takeIf { it != false && it != null }?.let { BrushFactory.sizeConverter.converter.invoke(it) }
				DrmConfig(size!!.value, enabled)
			} 
			27 -> {val p0 = p1 as kotlin.Int;
				SizeValue(p0)
			} 
			28 -> {val p0 = p1 as kotlin.Int;
				CountValue(p0)
			} 
			else -> {val p0 = p1 as kotlin.collections.List<Any?>;
				// Same layout as case 26 reversed, with the converted value first and the Boolean
				// second; a false or null first element makes the !! throw.
				val annotation = p0[0].takeIf { it != false && it != null }?.let { BrushFactory.annotationConverter.converter.invoke(it) }
				Annotations(annotation!!.value, p0[1] as Boolean)
			} 
		}
		return result 
	}
}
