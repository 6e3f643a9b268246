/*
 * Robolectric tests that drive ELVORIAProxy's static ad calls on a running GameActivity and check
 * the results in three ways. Listener events are caught by Recorder proxies, log lines through
 * ShadowLog, and views, toasts and the splash flag of InAppContext are read directly. ELVORIAProxy
 * keeps its game listener and its pacing stamp in static fields, which can outlive one test, so
 * each test starts by clearing both. Tests that swap private fields by reflection depend on those
 * field names staying as they are.
 */
package com.elvoria.plugin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvoria.common.framework.SDKContext;
import com.elvoria.example.GameActivity;
import com.elvoria.gameadapter.api.JCRewardVideo;
import com.elvoria.inapp.InAppContext;
import com.elvoria.inapp.router.service.InAppServiceImpl;
import com.elvoria.plugin.listener.JCProxyADListener;
import com.elvoria.plugin.listener.JCProxyNativeListener;
import com.elvoria.router.JCRouter;
import com.elvoria.router.service.InAppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ELVORIAProxyAdsTest {
    /**
     * Gets the name of each event the game listener receives, in call order; JUnit builds a new
     * instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * A Recorder proxy: a method that returns boolean answers false, and any other method answers
     * null.
     */
    private final JCProxyADListener gameListener = Recorder.listener(JCProxyADListener.class, events);
    private GameActivity activity;

    @Before
    public void startGame() throws Exception {
        // setup() takes the activity through create, start and resume;
        // splashShowsAndTheFlagFollows later expects this activity to be SDKContext's main
        // activity.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Null puts the built-in listener back, so events go to the JCProxy log until a test sets
        // its own listener.
        ELVORIAProxy.setProxyADListener(null);
        // A stamp of 0 puts the last show far in the past, so the first full-screen show of a test
        // is not dropped by pacing.
        setLastShow(0);
    }

    /** Moves the pacing stamp that the full-screen shows share, as if the last show were then. */
    private static void setLastShow(long millis) throws Exception {
        // The field is static, so setLong below takes null as its target.
        Field stamp = ELVORIAProxy.class.getDeclaredField("SHOW_TIMESTAMP");
        stamp.setAccessible(true);
        stamp.setLong(null, millis);
    }

    private static boolean builtInLogged(String message) {
        // The built-in listener writes under the JCProxy tag, as
        // withoutGameListenerTheBuiltInOneGetsTheEvents shows.
        return Recorder.logs("JCProxy").contains(message);
    }

    private static boolean splashCanShow() {
        return InAppContext.getInstance().isSplashCanShow();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void interstitialReachesTheGameListenerAndDrivesTheSplashFlag() throws Exception {
        ELVORIAProxy.setProxyADListener(gameListener);
        assertTrue(ELVORIAProxy.isInterReady());
        ELVORIAProxy.showInter();
        // Success and close arrive synchronously within showInter, before any looper time passes.
        assertEquals(List.of("onShowInterSuccess", "onClosedInter"), events);
        assertFalse(splashCanShow());
        // Robolectric's main looper is paused, so the delayed restore of the splash flag runs only
        // when its clock is advanced: still false at 2999 ms, true at 3000 ms.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertFalse(splashCanShow());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(splashCanShow());
        // While a game listener is set, the built-in one gets nothing.
        assertFalse(builtInLogged("In-app show inter success."));

        SDKContext.getInstance().setELVORIAMainActivity(null);
        // The show above just moved the stamp, and without this reset pacing would drop the call
        // before the missing main activity is reached, so no toast would appear.
        setLastShow(0);
        ELVORIAProxy.showInter();
        assertEquals("调用[showInter]失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutGameListenerTheBuiltInOneGetsTheEvents() throws Exception {
        ELVORIAProxy.setProxyADListener(gameListener);
        // Clearing after setting checks that null brings back the built-in listener and does not
        // keep the old one.
        ELVORIAProxy.setProxyADListener(null);
        ELVORIAProxy.showInter();
        assertTrue(builtInLogged("In-app show inter success."));
        assertTrue(builtInLogged("In-app close inter."));
        assertTrue(events.isEmpty());
    }

    @Test
    public void interstitialVideoShowsItsOwnAd() {
        ELVORIAProxy.setProxyADListener(gameListener);
        assertTrue(ELVORIAProxy.isIVideoReady());
        ELVORIAProxy.showIVideo();
        // The interstitial video reports through the same interstitial callbacks.
        assertEquals(List.of("onShowInterSuccess", "onClosedInter"), events);
        assertFalse(splashCanShow());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(splashCanShow());
    }

    @Test
    public void fullScreenShowsShareTwoSecondsOfPacing() throws Exception {
        ELVORIAProxy.setProxyADListener(gameListener);
        // This show sets the stamp, so the three full-screen calls that follow within two seconds
        // give no events, whatever their format.
        ELVORIAProxy.showInter();
        events.clear();
        ELVORIAProxy.showIVideo();
        ELVORIAProxy.showRewardVideo();
        ELVORIAProxy.showInter();
        assertTrue(events.isEmpty());

        // At 1900 ms the call is still dropped. At 2000 ms it goes through, so the window is two
        // seconds and a gap of exactly 2000 ms passes; the clock moving a few ms between set and
        // call only widens the gap.
        setLastShow(System.currentTimeMillis() - 1900);
        ELVORIAProxy.showRewardVideo();
        assertTrue(events.isEmpty());
        setLastShow(System.currentTimeMillis() - 2000);
        ELVORIAProxy.showRewardVideo();
        assertTrue(events.contains("onShowVideoSuccess"));
    }

    @Test
    public void rewardedVideoRewardsTheGameListenerOrTheNativeLibrary() throws Exception {
        assertTrue(ELVORIAProxy.isRewardVideoReady());
        ELVORIAProxy.setProxyADListener(gameListener);
        ELVORIAProxy.showRewardVideo();
        assertEquals(List.of("onShowVideoSuccess", "onShowVideoEnd", "onRewarded", "onVideoClosed"), events);
        assertFalse(splashCanShow());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(splashCanShow());

        // With no game listener, a granted reward is passed to the native side, seen as the
        // GameNative log.
        ELVORIAProxy.setProxyADListener(null);
        setLastShow(0);
        ELVORIAProxy.showRewardVideo();
        assertEquals(List.of("reward granted"), Recorder.logs("GameNative"));

        Field fallback = ELVORIAProxy.class.getDeclaredField("mProxyListener");
        fallback.setAccessible(true);
        ((JCProxyADListener) fallback.get(null)).onRewarded(false);
        assertEquals(List.of("reward granted"), Recorder.logs("GameNative"));
    }

    @Test
    public void rewardedVideoNotReadyShowsTipsAndNoEvent() throws Exception {
        ELVORIAProxy.setProxyADListener(gameListener);
        InAppService inAppService = JCRouter.getInstance().getInAppService();
        // Readiness is asked once before the field is read, so the value saved and restored below
        // is the ad the service uses.
        inAppService.isRewardVideoReady();
        Field ad = InAppServiceImpl.class.getDeclaredField("mJCRewardVideo");
        ad.setAccessible(true);
        Object readyAd = ad.get(inAppService);
        // The proxy's isReady answers false, so the ad counts as not ready; finally restores the
        // real one because the router's service is shared with later tests.
        ad.set(inAppService, Recorder.listener(JCRewardVideo.class, new ArrayList<>()));
        try {
            ELVORIAProxy.showRewardVideo();
        } finally {
            ad.set(inAppService, readyAd);
        }
        // Two toasts are shown, the tip first and then the one checked as latest.
        assertTrue(ShadowToast.showedToast("广告未准备好，稍后再试吧~"));
        assertEquals("无广告", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void bannerShowsHidesAndShowsAgainOnTheGameActivity() {
        List<String> laterEvents = new ArrayList<>();
        ELVORIAProxy.setProxyADListener(gameListener);
        ELVORIAProxy.loadBanner();
        // Banner events still reach the listener set before loadBanner, so the listener in effect
        // at load time is the one that receives them.
        ELVORIAProxy.setProxyADListener(Recorder.listener(JCProxyADListener.class, laterEvents));
        ELVORIAProxy.showBanner();
        assertEquals(List.of("onRequestBannerSuccess", "onShowBannerSuccess"), events);
        assertTrue(laterEvents.isEmpty());

        View banner = JCRouter.getInstance().getInAppService().getBannerView();
        // The banner is added to the activity's android.R.id.content frame.
        assertSame(content(), banner.getParent());
        assertEquals(View.VISIBLE, banner.getVisibility());
        ELVORIAProxy.goneBanner();
        assertEquals(View.GONE, banner.getVisibility());
        ELVORIAProxy.visibleBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void nativeAdLoadsAtItsSizeInDpRendersShowsAtXYAndIsDestroyed() {
        ELVORIAProxy.loadNativeAd(600, 300, Recorder.listener(JCProxyNativeListener.class, events));
        ELVORIAProxy.renderNativeAd();
        // Counted after render and before show, so the child at this index is the view that show
        // adds.
        int before = content().getChildCount();
        ELVORIAProxy.showNativeAd(40, 80);
        assertEquals(List.of("onRequestNativeSuccess", "onRenderSuccess", "onShowNativeSuccess"), events);

        View nativeAd = content().getChildAt(before);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeAd.getLayoutParams();
        // 600 x 300 px are 300 x 150 dp at density 2, which the ad lays out as 600 x 300 px again.
        assertEquals(600, params.width);
        assertEquals(300, params.height);
        // x and y become the margins unchanged, as pixels, with no density scaling.
        assertEquals(40, params.leftMargin);
        assertEquals(80, params.topMargin);

        ELVORIAProxy.destroyNativeAd();
        // The close event follows the three load, render and show events.
        assertEquals("onNativeClose", events.get(3));
        assertNull(nativeAd.getParent());
    }

    @Test
    public void nativeCallsBeforeLoadOnlyAskForTheLoad() {
        // A fresh service has no native ad; all three calls only log the request to load first and
        // do not throw.
        InAppServiceImpl inAppService = new InAppServiceImpl();
        inAppService.renderNative();
        inAppService.showNative(1, 2);
        inAppService.destroyNative();
        assertTrue(Recorder.logs("JCExtLog").contains("Native is empty.Please call loadNativeAd first"));
    }

    @Test
    public void splashShowsAndTheFlagFollows() {
        InAppService inAppService = JCRouter.getInstance().getInAppService();
        int before = content().getChildCount();
        inAppService.showSplash();
        assertEquals(before + 1, content().getChildCount());
        // The splash view is one new child that fills the content height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content().getChildAt(before).getLayoutParams().height);
        inAppService.notAllowToShowSplash();
        assertFalse(splashCanShow());
        inAppService.allowToShowSplash();
        assertTrue(splashCanShow());
        assertSame(activity, SDKContext.getInstance().getELVORIAMainActivity());
    }
}
