/*
 * Checks, through the log lines a Recorder collects per tag, that the manifest's
 * ELVORIAApplication is created and logs its startup steps, and that application and GameActivity
 * lifecycle events arrive as StubAdNetwork log lines. The first test covers the application's
 * singleton, SDKContext's context, the current activity and the application's own callbacks; the
 * second drives GameActivity through every hooked override and checks SDKContext's main activity.
 */
package com.elvoria.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvoria.common.framework.SDKContext;
import com.elvoria.example.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ELVORIAApplicationTest {

    @Test
    public void startCreatesTheApplicationFromTheManifestAndPassesItsLifecycleOn() {
        // The cast fails with ClassCastException if the manifest names another application class.
        ELVORIAApplication application = (ELVORIAApplication) RuntimeEnvironment.getApplication();
        assertSame(application, ELVORIAApplication.getInstance());
        assertSame(application, SDKContext.getInstance().getContext());
        assertTrue(Recorder.logs("DaemonHelper2").contains("m55771 called with " + ELVORIAApplication.class.getName()));
        assertTrue(Recorder.logs("MultiDex").contains("Installing application"));

        // create() alone runs onCreate, which is all this assertion needs.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).create().get();
        assertSame(activity, application.getCurrentActivity());

        // Both are called directly here, so their StubAdNetwork lines come from this test, not
        // from Robolectric.
        application.onConfigurationChanged(new Configuration());
        application.onTerminate();
        assertTrue(Recorder.logs("StubAdNetwork").containsAll(List.of("application onCreate",
                "application onConfigurationChanged", "application onTerminate")));
    }

    @Test
    public void activityLifecycleKeepsTheGameActivityAndPassesEveryEventOn() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = game.get();
        assertSame(activity, SDKContext.getInstance().getELVORIAMainActivity());

        game.windowFocusChanged(true).saveInstanceState(new Bundle()).pause().stop().restart().resume()
                .newIntent(new Intent());
        activity.onConfigurationChanged(new Configuration());
        activity.startActivityForResult(new Intent("pick"), 5);
        // The result carries no intent, so the hooks receive null data; RESULT_OK appears as -1 in
        // the expected log line below.
        shadowOf(activity).receiveResult(new Intent("pick"), GameActivity.RESULT_OK, null);
        activity.onRequestPermissionsResult(9, new String[0], new int[0]);
        activity.onBackPressed();
        game.pause().stop().destroy();

        List<String> events = Recorder.logs("StubAdNetwork");
        // containsAll checks neither order nor count, so events logged by setup and by both
        // pause-stop runs satisfy it once.
        assertTrue(events.containsAll(List.of("activity onCreate GameActivity", "activity onStart",
                "activity onResume", "activity onWindowFocusChanged true", "activity onSaveInstanceState",
                "activity onPause", "activity onStop", "activity onRestart", "activity onNewIntent",
                "activity onConfigurationChanged", "activity onActivityResult 5 -1",
                "activity onRequestPermissionResult 9", "activity onBackPressed", "activity onDestroy")));
    }
}
