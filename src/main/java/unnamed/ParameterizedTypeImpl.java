/*
 * Represents a generic type with owner, raw type and arguments, so it can be compared, hashed and
 * printed like any ParameterizedType. The constructor checks each part and stores it in the
 * canonical form given by RememberedState, which equals and toString also use. The argument array
 * is cloned on the way in and out, so callers never hold the stored array.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type type, Type type2, Type... typeArr) {
        Objects.requireNonNull(type2);
        // A null owner is rejected only when the raw type is a Class that is a non-static member
        // class. Top-level and static nested classes may omit it.
        if (type == null && (type2 instanceof Class)) {
            Class clazz = (Class) type2;
            if (!Modifier.isStatic(clazz.getModifiers()) && clazz.getDeclaringClass() != null) {
                throw new IllegalArgumentException("Must specify owner type for " + type2);
            }
        }
        this.ownerType = type == null ? null : RememberedState.canonicalize(type);
        this.rawType = RememberedState.canonicalize(type2);
        this.typeArguments = (Type[]) typeArr.clone();
        int length = this.typeArguments.length;
        for (int i = 0; i < length; i++) {
            // Each argument must be non-null and not primitive, and is then replaced in place by
            // its canonical form.
            Objects.requireNonNull(this.typeArguments[i]);
            RememberedState.checkNotPrimitive(this.typeArguments[i]);
            Type[] typeArr2 = this.typeArguments;
            typeArr2[i] = RememberedState.canonicalize(typeArr2[i]);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ParameterizedType) && RememberedState.typesEqual(this, (ParameterizedType) obj);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return (Type[]) this.typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        // XOR of the argument array hash, the raw type hash and the owner hash, using 0 when there
        // is no owner.
        int hashCode = Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode();
        Type type = this.ownerType;
        return hashCode ^ (type != null ? type.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Type[] typeArr = this.typeArguments;
        int length = typeArr.length;
        Type type = this.rawType;
        if (length == 0) {
            return RememberedState.typeToString(type);
        }
        // The capacity allows about 30 characters per name. With no arguments only the raw type is
        // printed; otherwise the output looks like Map<String, Integer>.
        StringBuilder sb = new StringBuilder((length + 1) * 30);
        sb.append(RememberedState.typeToString(type));
        sb.append("<");
        sb.append(RememberedState.typeToString(typeArr[0]));
        for (int i = 1; i < length; i++) {
            sb.append(", ");
            sb.append(RememberedState.typeToString(typeArr[i]));
        }
        return sb.append(">").toString();
    }
}
