/*
 * Reflection helper that describes a parameter by its real name when one is recorded. It detects
 * default interface methods with Method.isDefault and invokes them through
 * DefaultMethodSupport.invokeDefault.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

public final class ParameterNameReflection extends CollectionFactory {
    public ParameterNameReflection() {
        super(21);
    }

    @Override
    public final String describeParameter(int i, Method method) {
        Parameter parameter = method.getParameters()[i];
        // Without a recorded name the superclass description is used. With one, a parameter named
        // url is described as parameter 'url'.
        if (!parameter.isNamePresent()) {
            return super.describeParameter(i, method);
        }
        return "parameter '" + parameter.getName() + "'";
    }

    @Override
    public final Object invokeDefaultMethod(Method method, Class cls, Object obj, Object[] objArr) throws Throwable {
        return DefaultMethodSupport.invokeDefault(method, cls, obj, objArr);
    }

    @Override
    public final boolean isDefaultMethod(Method method) {
        return method.isDefault();
    }
}
