/*
 * Robolectric tests for ELVORIAProxy's non-ad calls: settings values, user id, analytics,
 * attribution, red package, billing and toasts. Each call passes through the router to a stub
 * service, and the test reads that stub's log tag through Recorder.logs. trackEvent is the one
 * call that reshapes its input, turning a JSON object into a map, and the test also checks that
 * bad input sends nothing.
 */
package com.elvoria.plugin;

import com.elvoria.gameadapter.listener.JCRpEventListener;
import com.elvoria.plugin.listener.JCProxyPayListener;
import com.elvoria.router.JCRouter;
import com.elvoria.router.service.InAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ELVORIAProxyServicesTest {

    @Test
    public void strategiesComeFromTheSettingsFile() {
        InAppService inAppService = JCRouter.getInstance().getInAppService();
        // Both strings must match the strategy values in the settings the test build loads.
        assertEquals("inter_after_level", inAppService.getInAppStrategy());
        assertEquals("banner_on_start", inAppService.getOtherAdStrategy());
    }

    @Test
    public void userIdIsTheUserServicesId() {
        String userId = ELVORIAProxy.getUserId();
        // The result must be the user service's id, not the "unknown" fallback or an empty string.
        assertNotEquals("unknown", userId);
        assertFalse(userId.isEmpty());
        assertEquals(userId, JCRouter.getInstance().getUserService().getUserId());
    }

    @Test
    public void trackEventSendsTheJsonAsAMapAndDropsMalformedJson() {
        ELVORIAProxy.trackEvent("level_up", "{\"level\":3,\"ok\":true,\"items\":{\"sword\":1}}");
        List<String> events = Recorder.logs("StubAnalytics");
        assertEquals(1, events.size());
        // The map's entry order is not fixed, so entries are checked with contains. Numbers and
        // booleans arrive as text, and a nested object arrives as its JSON text.
        assertTrue(events.get(0).startsWith("event level_up {"));
        assertTrue(events.get(0).contains("level=3"));
        assertTrue(events.get(0).contains("ok=true"));
        assertTrue(events.get(0).contains("items={\"sword\":1}"));

        ELVORIAProxy.trackEvent("broken", "{\"level\":");
        ELVORIAProxy.trackEvent("missing", null);
        // Malformed JSON and null each send nothing, so the log still holds the one event from
        // above.
        assertEquals(1, Recorder.logs("StubAnalytics").size());
    }

    @Test
    public void attributionGetsPayAndRegister() {
        // eventPay and eventRegister are instance methods, hence the new objects.
        new ELVORIAProxy().eventPay();
        new ELVORIAProxy().eventRegister();
        assertEquals(List.of("eventPay", "eventRegister"), Recorder.logs("StubAttribution"));
    }

    @Test
    public void redPackageGetsGameInfoAndListener() {
        ELVORIAProxy.syncRPGameInfo("{\"coins\":120}");
        // Overriding toString makes the listener recognisable in the stub's log line.
        ELVORIAProxy.setJCRPEventListener(new JCRpEventListener() {
            @Override
            public String toString() {
                return "the game's listener";
            }
        });
        assertEquals(List.of("game info {\"coins\":120}", "listener kept: the game's listener"), Recorder.logs("StubRedPackage"));
    }

    @Test
    public void payReachesBillingAndItsEventsTheGameListener() {
        List<String> events = new ArrayList<>();
        ELVORIAProxy.pay("coins_100", Recorder.listener(JCProxyPayListener.class, events));
        assertEquals(List.of("onPayStart", "onPayFailure", "onPayFinish"), events);

        // The stub billing calls the listener it is given, so this call logging without a failure
        // shows that ELVORIAProxy passes billing its own listener when the game gives null; each
        // payment is for a count of 1.
        ELVORIAProxy.pay("gems_5", null);
        assertEquals(List.of("pay 1 x coins_100: unpaid", "pay 1 x gems_5: unpaid"), Recorder.logs("StubBilling"));
    }

    @Test
    public void tipShowsAToast() {
        ELVORIAProxy.tip("Hello");
        // Only the text is checked; the toast's duration is not.
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }
}
