/*
 * The application's lifecycle events, as JCApplicationLifecycle passes them on. A module that wants
 * them registers an implementation in META-INF/services, the same way services are registered.
 */
package com.elvoria.router.lifecycle;

import android.app.Application;
import android.content.res.Configuration;

public interface ApplicationLifecycleListener {
    void onProxyCreate(Application application);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
