// Stand-in: Retrofit's service proxy handler under a shortened name: each interface method runs as its service method.
package w8;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class a0_2 implements InvocationHandler {
    private final Retrofit retrofit;
    private final Class<?> service;

    public a0_2(Retrofit retrofit, Class<?> service) {
        this.retrofit = retrofit;
        this.service = service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return service.getName() + " proxy";
            }
        }
        return retrofit.b(method).invoke(method, args);
    }
}
