package com.elvoria.plugin;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.stream.Collectors;

/** Records what the game's listeners get and what a tag logged. */
final class Recorder {
    /** A game listener of any listener interface that records the name of each event it gets. */
    static <T> T listener(Class<T> type, List<String> events) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            events.add(method.getName());
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
