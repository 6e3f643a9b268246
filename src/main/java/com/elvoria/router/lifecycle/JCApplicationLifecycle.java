/*
 * Receives the application's lifecycle from ELVORIAProxy. onProxyCreate gives SDKContext the
 * application as its context; every event is then passed on to the registered listeners.
 */
package com.elvoria.router.lifecycle;

import android.app.Application;
import android.content.res.Configuration;

import com.elvoria.common.framework.SDKContext;

import java.util.ServiceLoader;

public class JCApplicationLifecycle implements ApplicationLifecycleListener {
    private static final JCApplicationLifecycle sInstance = new JCApplicationLifecycle();

    /**
     * ServiceLoader.load instantiates nothing yet; providers are created on first forEach and
     * cached, so the listeners that get onProxyCreate also get the later events.
     */
    private final ServiceLoader<ApplicationLifecycleListener> mListeners =
            ServiceLoader.load(ApplicationLifecycleListener.class, JCApplicationLifecycle.class.getClassLoader());

    public static JCApplicationLifecycle getInstance() {
        return sInstance;
    }

    @Override
    public void onProxyCreate(Application application) {
        // Set before the listeners run, so a listener that reaches InAppContext or SDKContext
        // during onProxyCreate finds the application as context.
        SDKContext.getInstance().setContext(application);
        // A listener that throws stops the rest from receiving onProxyCreate and sends the
        // exception to the caller.
        mListeners.forEach(listener -> listener.onProxyCreate(application));
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        mListeners.forEach(listener -> listener.onProxyConfigurationChanged(newConfig));
    }

    @Override
    public void onProxyTerminate() {
        mListeners.forEach(ApplicationLifecycleListener::onProxyTerminate);
    }
}
