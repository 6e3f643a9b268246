/*
 * Hands out the services of the plug-in's modules. Each module registers its implementation of a
 * service interface in META-INF/services; the first request for an interface loads it through
 * ServiceLoader, and that one instance is kept for every later request. When no implementation is
 * registered the request throws NoSuchElementException, which the callers catch.
 */
package com.elvoria.router;

import com.elvoria.router.service.ADService;
import com.elvoria.router.service.CallbackService;
import com.elvoria.router.service.InAppService;
import com.elvoria.router.service.PayService;
import com.elvoria.router.service.RedPackageService;
import com.elvoria.router.service.TrackService;
import com.elvoria.router.service.UserService;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public class JCRouter {
    private static final JCRouter sInstance = new JCRouter();

    private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    public static JCRouter getInstance() {
        return sInstance;
    }

    private <T> T getService(Class<T> service) {
        return service.cast(mServices.computeIfAbsent(service,
                key -> ServiceLoader.load(key, JCRouter.class.getClassLoader()).iterator().next()));
    }

    public InAppService getInAppService() {
        return getService(InAppService.class);
    }

    public ADService getADService() {
        return getService(ADService.class);
    }

    public UserService getUserService() {
        return getService(UserService.class);
    }

    public CallbackService getCallbackService() {
        return getService(CallbackService.class);
    }

    public TrackService getTrackService() {
        return getService(TrackService.class);
    }

    public RedPackageService getRedPackageService() {
        return getService(RedPackageService.class);
    }

    public PayService getPayService() {
        return getService(PayService.class);
    }
}
