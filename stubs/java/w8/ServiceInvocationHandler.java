// Stand-in: Retrofit's service proxy handler: each interface method runs as its service method.
package w8;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ServiceInvocationHandler implements InvocationHandler {
    private final Retrofit retrofit;
    private final Class<?> service;

    public ServiceInvocationHandler(Retrofit retrofit, Class<?> service) {
        this.retrofit = retrofit;
        this.service = service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Object methods use proxy identity and a fixed name; Retrofit runs them on its handler.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return service.getName() + " proxy";
            }
        }
        return retrofit.loadServiceMethod(method).invoke(method, args);
    }
}
