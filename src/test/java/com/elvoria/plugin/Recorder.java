package com.elvoria.plugin;

import java.lang.reflect.Proxy;
import java.util.List;

/** Makes a game listener of any listener interface that records the name of each event it gets. */
final class Recorder {
    static <T> T listener(Class<T> type, List<String> events) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            events.add(method.getName());
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }
}
