/*
 * Routes in-app ad requests for interstitial, interstitial-video, rewarded-video, banner, splash
 * and native formats to ad objects built by the router's ADService. Each format's area id comes
 * from InAppController, and its ad object is built lazily on the first call that needs it, then
 * reused. If the area id is empty, the call only logs an error and leaves the field null.
 * Full-screen ad callbacks also drive a shared splash permission flag in InAppContext: a
 * successful show clears it, and a close sets it again after 3000 ms, so callers should register
 * listeners before showing.
 */
package com.elvoria.inapp.router.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvoria.common.framework.SDKContext;
import com.elvoria.common.task.SDKTask;
import com.elvoria.common.utils.CommonLogUtil;
import com.elvoria.common.utils.DensityUtil;
import com.elvoria.gameadapter.api.JCBanner;
import com.elvoria.gameadapter.api.JCInter;
import com.elvoria.gameadapter.api.JCNativeAd;
import com.elvoria.gameadapter.api.JCRewardVideo;
import com.elvoria.gameadapter.api.JCSplash;
import com.elvoria.gameadapter.listener.JCBannerListener;
import com.elvoria.gameadapter.listener.JCInterstitialListener;
import com.elvoria.gameadapter.listener.JCNativeListener;
import com.elvoria.gameadapter.listener.JCRewardVideoListener;
import com.elvoria.inapp.InAppContext;
import com.elvoria.inapp.control.InAppController;
import com.elvoria.router.JCRouter;
import com.elvoria.router.service.ADService;
import com.elvoria.router.service.InAppService;

/**
 * Holds one cached ad object per format, so every method for a format acts on the same instance.
 * The area id is read each call but only used at creation, so a later area id change does not
 * replace an ad that already exists.
 */
public class InAppServiceImpl implements InAppService {

    /**
     * Banner instance shared by all six banner methods; whichever runs first creates it.
     */
    private JCBanner mJCBanner;
    private JCSplash mJCSplash;
    private JCInter mJCInter;
    /**
     * Kept apart from mJCInter even though it is built by the same createInterAd call, because it
     * uses the inter-video area id.
     */
    private JCInter mJCIVideo;
    /**
     * Created only by loadNativeAd; the render, show and destroy methods never create it and do
     * nothing useful while it is null.
     */
    private JCNativeAd mJCNativeAd;
    private JCRewardVideo mJCRewardVideo;

    /**
     * Returns false when the area id is empty or anything throws, including a failing ADService
     * lookup. showInter relies on that false to avoid touching a null mJCInter.
     */
    @Override
    public boolean isInterReady() {
        boolean result = false;
        try {
            // Looked up on every call, so an empty id blocks both creation and the readiness query
            // even after a previous success.
            String areaId = InAppController.getInstance().getInAppInterAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's inter areaId is empty.");
            } else {
                if (mJCInter == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCInter = adService.createInterAd(context, areaId);
                }
                result = mJCInter.isReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Wraps the caller's listener so every event is forwarded and the splash flag is updated along
     * the way. A null listener is allowed; the wrapper is still installed, so the flag handling
     * works with no caller listener.
     */
    @Override
    public void setInterListener(final JCInterstitialListener listener) {
        try {
            String areaId = InAppController.getInstance().getInAppInterAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's inter areaId is empty.");
            } else {
                if (mJCInter == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCInter = adService.createInterAd(context, areaId);
                }
                // A new wrapper is set on each call, so only the most recent caller listener
                // receives events.
                mJCInter.setInterListener(new JCInterstitialListener() {
                    @Override
                    public void onRequestInterSuccess() {
                        if (listener != null) {
                            listener.onRequestInterSuccess();
                        }
                    }

                    @Override
                    public void onRequestInterFailure(String pCode, String pErrorMsg) {
                        if (listener != null) {
                            listener.onRequestInterFailure(pCode, pErrorMsg);
                        }
                    }

                    @Override
                    public void onShowInterSuccess() {
                        if (listener != null) {
                            listener.onShowInterSuccess();
                        }
                        // Clears the flag after forwarding, so while the interstitial is on screen
                        // InAppContext reports that the splash may not show.
                        notAllowToShowSplash();
                    }

                    @Override
                    public void onShowInterFailure(String pCode, String pErrorMsg) {
                        if (listener != null) {
                            listener.onShowInterFailure(pCode, pErrorMsg);
                        }
                    }

                    @Override
                    public void onShowInterVideoSuccess() {
                        if (listener != null) {
                            listener.onShowInterVideoSuccess();
                        }
                    }

                    @Override
                    public void onShowInterVideoFailure(String pCode, String pErrorMsg) {
                        if (listener != null) {
                            listener.onShowInterVideoFailure(pCode, pErrorMsg);
                        }
                    }

                    // Forwards the close first, then posts the flag reset to the main thread.
                    @Override
                    public void onClosedInter(boolean isClosed) {
                        if (listener != null) {
                            listener.onClosedInter(isClosed);
                        }
                        // The reset lands 3000 ms after the close. For example, a close at t = 10
                        // s sets the flag back to true at 13 s. The posted task is not cancelled
                        // if another ad shows in between, so it still sets true at 13 s.
                        SDKTask.getInstance().runOnMainThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                allowToShowSplash();
                            }
                        }, 3000L);
                    }

                    @Override
                    public void onClickInter() {
                        if (listener != null) {
                            listener.onClickInter();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through isInterReady, which may create the ad on first use. Nothing is shown and
     * nothing is reported when the area id is empty or the ad is not ready.
     */
    @Override
    public void showInter() {
        if (isInterReady()) {
            // Shows on the SDK's main activity rather than the application context used to build
            // the ad.
            mJCInter.show(SDKContext.getInstance().getELVORIAMainActivity());
        }
    }

    /**
     * Does the same job as setInterListener for the inter-video slot, with its own area id and its
     * own cached ad. Its show and close callbacks change the same shared splash flag.
     */
    @Override
    public void setIVideoListener(final JCInterstitialListener listener) {
        try {
            String areaId = InAppController.getInstance().getInAppInterVideoAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's ivideo areaId is empty.");
            } else {
                if (mJCIVideo == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCIVideo = adService.createInterAd(context, areaId);
                }
                mJCIVideo.setInterListener(new JCInterstitialListener() {
                    @Override
                    public void onRequestInterSuccess() {
                        if (listener != null) {
                            listener.onRequestInterSuccess();
                        }
                    }

                    @Override
                    public void onRequestInterFailure(String pCode, String pErrorMsg) {
                        if (listener != null) {
                            listener.onRequestInterFailure(pCode, pErrorMsg);
                        }
                    }

                    @Override
                    public void onShowInterSuccess() {
                        if (listener != null) {
                            listener.onShowInterSuccess();
                        }
                        // Also clears the shared flag, so any full-screen format that is showing
                        // keeps the splash blocked until a close schedules the reset.
                        notAllowToShowSplash();
                    }

                    @Override
                    public void onShowInterFailure(String pCode, String pErrorMsg) {
                        if (listener != null) {
                            listener.onShowInterFailure(pCode, pErrorMsg);
                        }
                    }

                    @Override
                    public void onShowInterVideoSuccess() {
                        if (listener != null) {
                            listener.onShowInterVideoSuccess();
                        }
                    }

                    @Override
                    public void onShowInterVideoFailure(String pCode, String pErrorMsg) {
                        if (listener != null) {
                            listener.onShowInterVideoFailure(pCode, pErrorMsg);
                        }
                    }

                    @Override
                    public void onClosedInter(boolean isClosed) {
                        if (listener != null) {
                            listener.onClosedInter(isClosed);
                        }
                        // Uses the same 3000 ms delay as the interstitial, so the two formats wait
                        // equally long before the splash is allowed again.
                        SDKTask.getInstance().runOnMainThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                allowToShowSplash();
                            }
                        }, 3000L);
                    }

                    @Override
                    public void onClickInter() {
                        if (listener != null) {
                            listener.onClickInter();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates mJCIVideo on first use with the inter-video area id. It returns false on an empty id
     * or an exception, and only then is mJCIVideo allowed to be null.
     */
    @Override
    public boolean isIVideoReady() {
        boolean result = false;
        try {
            String areaId = InAppController.getInstance().getInAppInterVideoAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's ivideo areaId is empty.");
            } else {
                if (mJCIVideo == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCIVideo = adService.createInterAd(context, areaId);
                }
                result = mJCIVideo.isReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The show only runs after the readiness check, which guarantees mJCIVideo is not null at that
     * point.
     */
    @Override
    public void showIVideo() {
        if (isIVideoReady()) {
            mJCIVideo.show(SDKContext.getInstance().getELVORIAMainActivity());
        }
    }

    /**
     * Unlike the other readiness checks, this one shows the user a long toast when the ad is not
     * ready. The toast also appears when showRewardVideo calls it.
     */
    @Override
    public boolean isRewardVideoReady() {
        boolean result = false;
        try {
            String areaId = InAppController.getInstance().getInAppRVideoAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's rvideo areaId is empty.");
            } else {
                if (mJCRewardVideo == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCRewardVideo = adService.createRewardVideoAd(context, areaId);
                }
                // isReady is queried twice, once for the toast and once for the result, so the
                // answer may change between the two calls.
                if (!mJCRewardVideo.isReady()) {
                    // Built on the application context from SDKContext, not on an activity.
                    Toast.makeText(SDKContext.getInstance().getContext(),"广告未准备好，稍后再试吧~", Toast.LENGTH_LONG).show();
                }
                result = mJCRewardVideo.isReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Wraps the caller's rewarded-video listener with null checks, like the interstitial wrappers.
     * It ties showing and closing to the splash flag and passes every other event through
     * unchanged.
     */
    @Override
    public void setRewardVideoListener(final JCRewardVideoListener listener) {
        try {
            String areaId = InAppController.getInstance().getInAppRVideoAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's rvideo areaId is empty.");
            } else {
                if (mJCRewardVideo == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCRewardVideo = adService.createRewardVideoAd(context, areaId);
                }
                mJCRewardVideo.setRewardVideoListener(new JCRewardVideoListener() {
                    @Override
                    public void onShowVideoSuccess() {
                        if (listener != null) {
                            listener.onShowVideoSuccess();
                        }
                        // Clears the flag only on a successful show. A show failure leaves the
                        // flag as it was.
                        notAllowToShowSplash();
                    }

                    @Override
                    public void onShowVideoFailure(String pCode, String pErrorMsg) {
                        if (listener != null) {
                            listener.onShowVideoFailure(pCode, pErrorMsg);
                        }
                    }

                    @Override
                    public void onShowVideoEnd() {
                        if (listener != null) {
                            listener.onShowVideoEnd();
                        }
                    }

                    @Override
                    public void onRequestVideoSuccess() {
                        if (listener != null) {
                            listener.onRequestVideoSuccess();
                        }
                    }

                    @Override
                    public void onRequestVideoFailure(String pCode, String pErrorMsg) {
                        if (listener != null) {
                            listener.onRequestVideoFailure(pCode, pErrorMsg);
                        }
                    }

                    // The reward flag is forwarded as received, and the splash state is left alone
                    // here. The reset waits for onVideoClosed, not for the reward or video-end
                    // events.
                    @Override
                    public void onRewarded(boolean reward) {
                        if (listener != null) {
                            listener.onRewarded(reward);
                        }
                    }

                    @Override
                    public void onVideoClosed() {
                        if (listener != null) {
                            listener.onVideoClosed();
                        }
                        // After a rewarded video closes, the splash stays blocked for 3000 ms
                        // before the flag is set true again on the main thread.
                        SDKTask.getInstance().runOnMainThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                allowToShowSplash();
                            }
                        }, 3000L);
                    }

                    @Override
                    public void onVideoClick() {
                        if (listener != null) {
                            listener.onVideoClick();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the ad is not ready, this shows the toast from isRewardVideoReady and then returns
     * without playing anything.
     */
    @Override
    public void showRewardVideo() {
        if (isRewardVideoReady()) {
            mJCRewardVideo.show(SDKContext.getInstance().getELVORIAMainActivity());
        }
    }

    /**
     * Creates the banner if needed and starts loading it. Loading is separate from showBanner and
     * getBannerView, which use the same cached banner.
     */
    @Override
    public void loadBanner() {
        try {
            String areaId = InAppController.getInstance().getInAppBannerAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's banner areaId is empty.");
            } else {
                if (mJCBanner == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCBanner = adService.createBannerAd(context, areaId);
                }
                mJCBanner.loadBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the listener to the banner as is. Unlike the full-screen formats, banner events never
     * change the splash flag.
     */
    @Override
    public void setBannerListener(JCBannerListener listener) {
        try {
            String areaId = InAppController.getInstance().getInAppBannerAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's banner areaId is empty.");
            } else {
                if (mJCBanner == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCBanner = adService.createBannerAd(context, areaId);
                }
                mJCBanner.setBannerListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the area id is empty or an exception is thrown. Otherwise it returns
     * whatever the banner object gives, so callers must handle a null view.
     */
    @Override
    public View getBannerView() {
        View view = null;
        try {
            String areaId = InAppController.getInstance().getInAppBannerAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's banner areaId is empty.");
            } else {
                if (mJCBanner == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCBanner = adService.createBannerAd(context, areaId);
                }
                view = mJCBanner.getBannerView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Creates the banner on demand, so calling this before loadBanner still works on a fresh
     * instance. Whether content is present then depends on the banner implementation.
     */
    @Override
    public void showBanner() {
        try {
            String areaId = InAppController.getInstance().getInAppBannerAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's banner areaId is empty.");
            } else {
                if (mJCBanner == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCBanner = adService.createBannerAd(context, areaId);
                }
                mJCBanner.showBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * visibleBanner and goneBanner only toggle visibility on the cached banner. If the banner does
     * not exist yet, either call creates it first.
     */
    @Override
    public void visibleBanner() {
        try {
            String areaId = InAppController.getInstance().getInAppBannerAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's banner areaId is empty.");
            } else {
                if (mJCBanner == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCBanner = adService.createBannerAd(context, areaId);
                }
                mJCBanner.visible();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goneBanner() {
        try {
            String areaId = InAppController.getInstance().getInAppBannerAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's banner areaId is empty.");
            } else {
                if (mJCBanner == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCBanner = adService.createBannerAd(context, areaId);
                }
                mJCBanner.gone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the splash ad lazily and shows it on every call. The splash flag in InAppContext is
     * not checked here.
     */
    @Override
    public void showSplash() {
        try {
            String areaId = InAppController.getInstance().getInAppSplashAreaId();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's splash areaId is empty.");
            } else {
                if (mJCSplash == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    Context context = SDKContext.getInstance().getContext();
                    mJCSplash = adService.createSplashAd(context, areaId);
                }
                mJCSplash.showSplash();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width and height are taken in pixels. The listener reaches the native ad only when this call
     * creates it, so listeners from later calls are ignored.
     */
    @Override
    public void loadNativeAd(int width, int height, JCNativeListener listener) {
        try {
            String areaId = InAppController.getInstance().getInAppNativeAreaId();
            // Fetched before the area id check because it is needed both for creation and for the
            // pixel-to-dp conversion below.
            Context context = SDKContext.getInstance().getContext();
            if (TextUtils.isEmpty(areaId)) {
                CommonLogUtil.e("JCExtLog","InApp's native areaId is empty.");
            } else {
                if (mJCNativeAd == null) {
                    ADService adService = JCRouter.getInstance().getADService();
                    mJCNativeAd = adService.createNativeAd(context, areaId, listener);
                }
                int widthDp = DensityUtil.px2dip(context, width);//接收的是px，并转换为dp
                // Rounding is up to DensityUtil.px2dip. On a density of 2.0, for example, 600 by
                // 300 px becomes a request of about 300 by 150 dp.
                int heightDp = DensityUtil.px2dip(context, height);
                mJCNativeAd.loadNativeAd(widthDp, heightDp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not create the ad. Before the first successful loadNativeAd it only logs that loading
     * must come first.
     */
    @Override
    public void renderNative() {
        if (mJCNativeAd == null) {
            CommonLogUtil.e("JCExtLog","Native is empty.Please call loadNativeAd first");
        } else {
            mJCNativeAd.render();
        }
    }

    /**
     * Destroys the native ad but keeps the reference, so a later loadNativeAd reuses this same
     * object and keeps its original listener.
     */
    @Override
    public void destroyNative() {
        if (mJCNativeAd != null) {
            mJCNativeAd.destroyNative();
        }
    }

    /**
     * Passes the coordinates straight through, unconverted, unlike the pixel sizes in
     * loadNativeAd. Before a load it silently does nothing.
     */
    @Override
    public void showNative(int x, int y) {
        if (mJCNativeAd != null) {
           mJCNativeAd.show(x,y);
        }
    }

    /**
     * Returns the strategy stored in InAppContext as is; no value is computed here.
     */
    @Override
    public String getInAppStrategy() {
        return InAppContext.getInstance().getInAppStrategy();
    }

    @Override
    public String getOtherAdStrategy() {
        return InAppContext.getInstance().getOtherStrategy();
    }

    /**
     * Called by the delayed tasks above, 3000 ms after any interstitial, inter-video or rewarded
     * video closes. It is also public, so outside code can set the flag to true directly.
     */
    @Override
    public void allowToShowSplash() {
        //允许展示背板
        InAppContext.getInstance().splashCanShowFlag(true);
    }

    /**
     * Called from the show-success callbacks of all three full-screen formats. Outside code can
     * also call it to block the splash until the next reset.
     */
    @Override
    public void notAllowToShowSplash() {
        //不允许展示背板
        InAppContext.getInstance().splashCanShowFlag(false);
    }
}
