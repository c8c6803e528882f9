/*
 * Implements a proxy handler that forwards each call it receives to one fixed target object. For
 * every invocation it resolves the called method by name and parameter types and invokes it
 * reflectively on the target; the proxy instance passed in is not used.
 */
package app.proxy;

import M0.i;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DelegatingInvocationHandler implements InvocationHandler {
    public final i target;

    public DelegatingInvocationHandler(i proxyTarget) {
        this.target = proxyTarget;
    }

    @Override
    public final Object invoke(Object obj, final Method method, final Object[] args) throws Throwable {
        final i proxyTarget = this.target;
        // Look the method up again through the target's class loader and call it on the target.
        final ClassLoader classLoader = i.class.getClassLoader();
        try {
            // initialize=true runs the class's static initializers on first lookup;
            // getDeclaredMethod finds only methods declared on that class itself, so an inherited
            // method fails as NoSuchMethodException and ends in the RuntimeException below.
            Class<?> forName = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            return forName
                .getDeclaredMethod(method.getName(), method.getParameterTypes())
                .invoke(proxyTarget, args);
        } catch (InvocationTargetException e) {
            // Unwraps the exception so the proxy's caller sees the target's own exception rather
            // than the reflection wrapper.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
