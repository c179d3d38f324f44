/*
 * Gives built-in Kotlin types serializers through companion-object extensions, so callers can
 * write Int.serializer(). Also builds composite serializers by passing element serializers into
 * vv, ay3 or NullableSerializer. The @JvmName annotations fix the JVM method names of the three
 * generic builders.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@JvmName("listSerializer") public fun <T> listSerializer(elementSerializer: KSerializer<T>): vv<T> = vv(elementSerializer)

@JvmName("mapSerializer") public fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): ay3<K, V> =
    ay3(keySerializer, valueSerializer)

/**
 * An already nullable descriptor means the serializer handles null itself, so it is returned cast
 * rather than wrapped again. For example, calling nullable() twice gives one NullableSerializer
 * layer, not two.
 */
@JvmName("nullableSerializer") public fun <T: Any> KSerializer<T>.nullable(): KSerializer<T?> =
    if (descriptor.isNullable) this as KSerializer<T?> else NullableSerializer(this)

public fun Char.Companion.serializer(): KSerializer<Char> = CharSerializer

public fun Byte.Companion.serializer(): KSerializer<Byte> = ByteSerializer

public fun Short.Companion.serializer(): KSerializer<Short> = ShortSerializer

public fun Int.Companion.serializer(): KSerializer<Int> = IntSerializer

public fun Long.Companion.serializer(): KSerializer<Long> = LongSerializer

public fun Float.Companion.serializer(): KSerializer<Float> = FloatSerializer

public fun Double.Companion.serializer(): KSerializer<Double> = DoubleSerializer

public fun Boolean.Companion.serializer(): KSerializer<Boolean> = BooleanSerializer

/**
 * This is declared on Unit itself, not on a companion, because Unit is an object, so it is called
 * as Unit.serializer().
 */
public fun Unit.serializer(): KSerializer<Unit> = UnitSerializer

public fun String.Companion.serializer(): KSerializer<String> = StringSerializer

public fun UInt.Companion.serializer(): KSerializer<UInt> = UIntSerializer

public fun ULong.Companion.serializer(): KSerializer<ULong> = ULongSerializer

public fun UByte.Companion.serializer(): KSerializer<UByte> = UByteSerializer

public fun UShort.Companion.serializer(): KSerializer<UShort> =
    UShortSerializer

public fun Duration.Companion.serializer(): KSerializer<Duration> =
    DurationSerializer

@ExperimentalTime
public fun Instant.Companion.serializer(): KSerializer<Instant> =
    InstantSerializer

@ExperimentalUuidApi
public fun Uuid.Companion.serializer(): KSerializer<Uuid> = UuidSerializer
