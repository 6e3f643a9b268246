/*
 * A static facade the game calls for ads, the user id, event tracking, red-package sync, payment
 * and lifecycle forwarding. Most calls look up a service through JCRouter.getInstance(), invoke
 * it, and on any exception show a toast through tip or print the stack trace rather than throw.
 * Interstitial, interstitial-video and rewarded-video shows share one timestamp, so any one of
 * them blocks all three for two seconds. Ad callbacks go to the listener the game registered, or
 * else to a built-in logging listener that also pays out rewards through native code.
 */
package com.elvoria.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.elvoria.gameadapter.listener.JCNativeListener;
import com.elvoria.gameadapter.listener.JCRpEventListener;
import com.elvoria.plugin.listener.JCProxyADListener;
import com.elvoria.plugin.listener.JCProxyNativeListener;
import com.elvoria.plugin.listener.JCProxyPayListener;
import com.elvoria.router.JCRouter;
import com.elvoria.router.lifecycle.JCActivityLifecycle;
import com.elvoria.router.lifecycle.JCApplicationLifecycle;
import com.elvoria.router.service.CallbackService;
import com.elvoria.router.service.InAppService;
import com.elvoria.router.service.PayService;
import com.elvoria.router.service.RedPackageService;
import com.elvoria.router.service.TrackService;
import com.elvoria.router.service.UserService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ELVORIAProxy {
    /**
     * Minimum gap in milliseconds between any two full-screen shows, measured against
     * SHOW_TIMESTAMP.
     */
    private static final long MIN_SHOW_INTERVAL = 2000;//2s展示间隔

    /**
     * Null until setProxyADListener is called. It is read at every show or load, so a listener set
     * later affects only later calls, and setting null falls back to mProxyListener.
     */
    private static JCProxyADListener mGameProxyADListener = null;
    public static void setProxyADListener(JCProxyADListener proxyADListener){
        Log.i("ELVORIAProxy2.0","setProxyADListener");
        mGameProxyADListener = proxyADListener;
    }

    /**
     * The fallback listener. Every callback only logs at error level under the tag JCProxy, except
     * onRewarded.
     */
    private static JCProxyADListener mProxyListener = new JCProxyADListener() {
        private static final String TAG = "JCProxy";

        @Override
        public void onRequestBannerSuccess() {
            Log.e(TAG, "In-app request banner success.");
        }

        @Override
        public void onRequestBannerFailure(String pCode, String pErrorMsg) {
            Log.e(TAG, "In-app request banner failure.【ErrCode: " + pCode + "=>ErrMsg: " + pErrorMsg + "】");
        }

        @Override
        public void onShowBannerSuccess() {
            Log.e(TAG, "In-app show banner success.");
        }

        @Override
        public void onShowBannerFailure(String pCode, String pErrorMsg) {
            Log.e(TAG, "In-app show banner failure.【ErrCode: " + pCode + "=>ErrMsg: " + pErrorMsg + "】");
        }

        @Override
        public void onRefreshBannerSuccess() {
            Log.e(TAG, "In-app refresh banner success.");
        }

        @Override
        public void onRefreshBannerFailure(String pCode, String pErrorMsg) {
            Log.e(TAG, "In-app refresh banner failure.【ErrCode: " + pCode + "=>ErrMsg: " + pErrorMsg + "】");
        }

        @Override
        public void onClickBanner(String pCode) {
            Log.e(TAG, "In-app click banner.");
        }

        @Override
        public void onRequestInterSuccess() {
            Log.e(TAG, "In-app request inter success.");
        }

        @Override
        public void onRequestInterFailure(String pCode, String pErrorMsg) {
            Log.e(TAG, "In-app request inter failure.【ErrCode: " + pCode + "=>ErrMsg: " + pErrorMsg + "】");
        }

        @Override
        public void onShowInterSuccess() {
            Log.e(TAG, "In-app show inter success.");
        }

        @Override
        public void onShowInterFailure(String pCode, String pErrorMsg) {
            Log.e(TAG, "In-app show inter failure.【ErrCode: " + pCode + "=>ErrMsg: " + pErrorMsg + "】");

        }

        @Override
        public void onShowInterVideoSuccess() {
            Log.e(TAG, "In-app show inter video success.");
        }

        @Override
        public void onShowInterVideoFailure(String pCode, String pErrorMsg) {
            Log.e(TAG, "In-app show inter video failure.【ErrCode: " + pCode + "=>ErrMsg: " + pErrorMsg + "】");
        }

        @Override
        public void onClosedInter(boolean isClosed) {
            Log.e(TAG, "In-app close inter.");

        }

        @Override
        public void onClickInter() {
            Log.e(TAG, "In-app click inter.");
        }

        @Override
        public void onShowVideoSuccess() {
            Log.e(TAG, "In-app show rv success.");
        }

        @Override
        public void onShowVideoFailure(String pCode, String pErrorMsg) {
            Log.e(TAG, "In-app show rv failure.【ErrCode: " + pCode + "=>ErrMsg: " + pErrorMsg + "】");
        }

        @Override
        public void onShowVideoEnd() {
            Log.e(TAG, "In-app show rv end.");
        }

        @Override
        public void onRequestVideoSuccess() {
            Log.e(TAG, "In-app request rv success.");
        }

        @Override
        public void onRequestVideoFailure(String pCode, String pErrorMsg) {
            Log.e(TAG, "In-app request rv failure.【ErrCode: " + pCode + "=>ErrMsg: " + pErrorMsg + "】");
        }

        @Override
        public void onRewarded(boolean reward) {
            Log.e(TAG, "In-app rv rewarded.");
            if (reward) {
                ELVORIAProxy.nativeReward();
            }
        }

        @Override
        public void onVideoClosed() {
            Log.e(TAG, "In-app close rv.");
        }

        @Override
        public void onVideoClick() {
            Log.e(TAG, "In-app click rv.");
        }
    };

    /**
     * Implemented in native code, which must be registered by a loaded library before onRewarded
     * fires with the reward flag set; otherwise the call throws UnsatisfiedLinkError.
     */
    public static native void nativeReward();

    ///////////////////////////////////插屏广告///////////////////////////////////
    private static long SHOW_TIMESTAMP = 0;

    public static boolean isInterReady() {
        // On any exception from the router or the service, this shows a tip and then falls through
        // to the final return true.
        try {
            Log.i("ELVORIAProxy2.0","isInterReJady");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            return inAppService.isInterReady();
        } catch (Exception e) {
            tip("调用[isInterReady]失败");
        }
        return true;
    }

    public static void showInter() {
        long currentTimestamp = System.currentTimeMillis();
        // Example: the last show was stamped at 10000 ms. At 11500 the gap is 1500, which is under
        // 2000, so the call returns silently with no callback. At 12000 the gap of 2000 is not
        // under 2000, so it proceeds. SHOW_TIMESTAMP starts at 0, so the first call always passes.
        if (currentTimestamp - SHOW_TIMESTAMP < MIN_SHOW_INTERVAL) {
            Log.i("ELVORIAProxy2.0","showInter pacing");
            return;
        }
        try {
            Log.i("ELVORIAProxy2.0","showInter");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            // The listener is attached before showInter so that the callbacks of this very show
            // reach it.
            if(mGameProxyADListener!=null){
                inAppService.setInterListener(mGameProxyADListener);
            } else {
                inAppService.setInterListener(mProxyListener);
            }
            // Stamped before showInter is called. If showInter throws, the attempt still starts
            // the pacing window; if the service lookup throws earlier, the stamp stays unchanged.
            SHOW_TIMESTAMP = System.currentTimeMillis();
            inAppService.showInter();
        } catch (Exception e) {
            tip("调用[showInter]失败");
        }
    }

    ///////////////////////////////////插屏视频///////////////////////////////////
    public static boolean isIVideoReady() {
        try {
            Log.i("ELVORIAProxy2.0","isIVideoReady");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            return inAppService.isIVideoReady();
        } catch (Exception e) {
            tip("调用[isIVideoReady]失败");
        }
        return true;
    }

    public static void showIVideo() {
        // Follows the same pacing and listener choice as showInter and uses the same
        // SHOW_TIMESTAMP, so an interstitial shown 1 s earlier blocks this call.
        long currentTimestamp = System.currentTimeMillis();
        if (currentTimestamp - SHOW_TIMESTAMP < MIN_SHOW_INTERVAL) {
            Log.i("ELVORIAProxy2.0","showIVideo pacing");
            return;
        }
        try {
            Log.i("ELVORIAProxy2.0","showIVideo");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            if(mGameProxyADListener!=null){
                inAppService.setIVideoListener(mGameProxyADListener);
            } else {
                inAppService.setIVideoListener(mProxyListener);
            }
            SHOW_TIMESTAMP = System.currentTimeMillis();
            inAppService.showIVideo();
        } catch (Exception e) {
            tip("调用[showIVideo]失败");
        }
    }

    ///////////////////////////////////激励视频///////////////////////////////////

    public static boolean isRewardVideoReady() {
        // Returns true without asking the service; the real readiness check happens inside
        // showRewardVideo.
        Log.i("ELVORIAProxy2.0","isRewardVideoReady");
        return true;
    }

    public static void showRewardVideo() {
        long currentTimestamp = System.currentTimeMillis();
        if (currentTimestamp - SHOW_TIMESTAMP < MIN_SHOW_INTERVAL) {
            Log.i("ELVORIAProxy2.0","showRewardVideo pacing");
            return;
        }
        try {
            Log.i("ELVORIAProxy2.0","showRewardVideo");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            if(mGameProxyADListener!=null){
                inAppService.setRewardVideoListener(mGameProxyADListener);
            } else {
                inAppService.setRewardVideoListener(mProxyListener);
            }
            // Stamped before the readiness check, so even an attempt that finds no ad opens the
            // two-second pacing window.
            SHOW_TIMESTAMP = System.currentTimeMillis();
            if (inAppService.isRewardVideoReady()) {
                inAppService.showRewardVideo();
            } else {
                // Only a toast is shown here; no listener callback fires for the missing ad.
                tip("无广告");
            }
        } catch (Exception e) {
            tip("调用[showRewardVideo]失败");
        }
    }
    ///////////////////////////////////信息流///////////////////////////////////

    public static void loadNativeAd(int width, int height, JCProxyNativeListener listener) {
        // Wraps the game's listener in a JCNativeListener that forwards each event one to one. The
        // listener is not null-checked, so it must be non-null or the first callback throws inside
        // the ad service.
        try {
            Log.i("ELVORIAProxy2.0","loadNativeAd");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            JCNativeListener nativeListener = new JCNativeListener() {
                @Override
                public void onShowNativeSuccess() {
                    listener.onShowNativeSuccess();
                }

                @Override
                public void onShowNativeFailure(String pCode, String pErrorMsg) {
                    listener.onShowNativeFailure(pCode, pErrorMsg);
                }

                @Override
                public void onRequestNativeSuccess() {
                    Log.i("ELVORIAProxy2.0","onRequestNativeSuccess");
                    listener.onRequestNativeSuccess();
                }

                @Override
                public void onRequestNativeFailure(String pCode, String pErrorMsg) {
                    listener.onRequestNativeFailure(pCode, pErrorMsg);
                }

                @Override
                public void onRenderSuccess(View pNativeAdRenderView) {
                    Log.i("ELVORIAProxy2.0","onRenderSuccess");
                    listener.onRenderSuccess();
                }

                @Override
                public void onRenderFailure(String pCode, String pErrorMsg) {
                    listener.onRenderFailure(pCode, pErrorMsg);
                }

                @Override
                public void onNativeClose() {
                    listener.onNativeClose();
                }

                @Override
                public void onNativeClicked() {
                    listener.onNativeClicked();
                }
            };
            inAppService.loadNativeAd(width, height, nativeListener);
        } catch (Exception e) {
            tip("调用[loadNativeAd]失败");
        }
    }

    public static void renderNativeAd() {
        // This and the next two native calls keep no state in this class; each goes straight to
        // the service and only adds logging and the exception tip.
        try {
            Log.i("ELVORIAProxy2.0","renderNativeAd");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            inAppService.renderNative();
        } catch (Exception e) {
            tip("调用[renderNativeAd]失败");
        }
    }

    public static void showNativeAd(int x, int y) {
        try {
            Log.i("ELVORIAProxy2.0","showNativeAd");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            inAppService.showNative(x, y);
        } catch (Exception e) {
            tip("调用[showNativeAd]失败");
        }
    }

    public static void destroyNativeAd() {
        try {
            Log.i("ELVORIAProxy2.0","destroyNativeAd");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            inAppService.destroyNative();
        } catch (Exception e) {
            tip("调用[destroyNativeAd]失败");
        }
    }

    ///////////////////////////////////Banner///////////////////////////////////

    public static void loadBanner() {
        // Only loadBanner attaches a listener, so the banner callbacks of showBanner,
        // visibleBanner and goneBanner go to whichever listener was current at the last
        // loadBanner.
        try {
            Log.i("ELVORIAProxy2.0","loadBanner");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            if(mGameProxyADListener!=null){
                inAppService.setBannerListener(mGameProxyADListener);
            } else {
                inAppService.setBannerListener(mProxyListener);
            }
            inAppService.loadBanner();
        } catch (Exception e) {
            tip("调用[loadBanner]失败");
        }
    }

    public static void showBanner() {
        // Forwards directly with no listener change and no pacing; banners are not subject to
        // SHOW_TIMESTAMP.
        try {
            Log.i("ELVORIAProxy2.0","showBanner");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            inAppService.showBanner();
        } catch (Exception e) {
            tip("调用[showBanner]失败");
        }
    }

    public static void visibleBanner() {
        try {
            Log.i("ELVORIAProxy2.0","visibleBanner");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            inAppService.visibleBanner();
        } catch (Exception e) {
            tip("调用[visibleBanner]失败");
        }
    }

    public static void goneBanner() {
        try {
            Log.i("ELVORIAProxy2.0","goneBanner");
            InAppService inAppService = JCRouter.getInstance().getInAppService();
            inAppService.goneBanner();
        } catch (Exception e) {
            tip("调用[goneBanner]失败");
        }
    }

    ///////////////////////////////////用户服务///////////////////////////////////

    public static String getUserId() {
        // Returns the user service's id; only a failed lookup or call ends at "unknown" below.
        try {
            UserService userService = JCRouter.getInstance().getUserService();
            return userService.getUserId();
        } catch (Exception e) {
            tip("调用[getUserId]失败");
        }
        return "unknown";
    }

    /**
     * Needs no Context argument. It first asks ActivityThread.currentApplication by reflection,
     * then AppGlobals.getInitialApplication, then the last activity tracked by ELVORIAApplication.
     * Any reflection or toast failure is caught and printed, so tip never throws.
     */
    public static void tip(String msg) {
        try {
            Application currentApplication = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (currentApplication == null) {
                currentApplication = (Application) Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null);
            }
            Context context = currentApplication;
            if (context == null) {
                // Reached only when both reflective lookups return null. If mInstance has not been
                // set yet, getInstance throws, and the catch below absorbs it without a toast.
                context = ELVORIAApplication.getInstance().getCurrentActivity();
            }
            if (context != null) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An instance method, unlike almost everything else here, so a ELVORIAProxy object is needed to
     * call it. It forwards to the callback service with the usual tip on failure.
     */
    public void eventPay() {
        try {
            CallbackService callbackService = JCRouter.getInstance().getCallbackService();
            callbackService.eventPay();
        } catch (Exception e) {
            tip("调用[eventPay]失败");
        }
    }

    /**
     * Same shape as eventPay: an instance method forwarding to the callback service.
     */
    public void eventRegister() {
        try {
            CallbackService callbackService = JCRouter.getInstance().getCallbackService();
            callbackService.eventRegister();
        } catch (Exception e) {
            tip("调用[eventRegister]失败");
        }
    }


    /// 自定义事件
    public static void trackEvent(String eventid, String params) {
        try {
            TrackService trackService = JCRouter.getInstance().getTrackService();
            // params must be JSON object text. A malformed or null string throws, and the catch
            // below prints it so no event is sent. Example: {"level":3,"ok":true} becomes the map
            // level="3", ok="true" through optString; a nested object becomes its JSON text. Key
            // order is not kept, because the map is a HashMap.
            JSONObject jsonObject = new JSONObject(params);
            Map<String, String> paramsMap = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.optString(key);
                paramsMap.put(key, value);
            }
            trackService.upNormalEvent(eventid, paramsMap);
        } catch (Exception e) {
            // Unlike the ad calls, tracking failures are only printed, with no toast.
            e.printStackTrace();
        }
    }

    ///////////////////////////////////生命周期回调///////////////////////////////////
    public static void onProxyAttachBaseContext(Context base) {
        // Installs secondary dex files. It must run from attachBaseContext, before classes in
        // those files are loaded, which is why ELVORIAApplication calls it there.
        MultiDex.install(base);
    }

    public static void onProxyCreate(Application application) {
        // The application hooks have no try/catch, so an exception from JCApplicationLifecycle
        // propagates into the Application callback that called it.
        JCApplicationLifecycle.getInstance().onProxyCreate(application);
    }

    public static void onProxyConfigurationChanged(Configuration newConfig) {
        JCApplicationLifecycle.getInstance().onProxyConfigurationChanged(newConfig);
    }

    public static void onProxyTerminate() {
        JCApplicationLifecycle.getInstance().onProxyTerminate();
    }

    public static void onCreate(Activity act, Bundle bundle) {
        // The game's own activity is expected to call each of these hooks from its matching
        // override. Only onCreate passes the Activity itself; the others carry no activity
        // reference. None of them catch exceptions.
        JCActivityLifecycle.getInstance().onCreate(act, bundle);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the activity result with its request and result codes unchanged.
        JCActivityLifecycle.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onSaveInstanceState(Bundle outState) {
        JCActivityLifecycle.getInstance().onSaveInstanceState(outState);
    }

    public static void onStart() {
        JCActivityLifecycle.getInstance().onStart();
    }

    public static void onPause() {
        JCActivityLifecycle.getInstance().onPause();
    }

    public static void onResume() {
        JCActivityLifecycle.getInstance().onResume();
    }

    public static void onNewIntent(Intent newIntent) {
        JCActivityLifecycle.getInstance().onNewIntent(newIntent);
    }

    public static void onStop() {
        JCActivityLifecycle.getInstance().onStop();
    }

    public static void onDestroy() {
        JCActivityLifecycle.getInstance().onDestroy();
    }

    public static void onRestart() {
        JCActivityLifecycle.getInstance().onRestart();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        JCActivityLifecycle.getInstance().onWindowFocusChanged(hasFocus);
    }

    public static void onBackPressed() {
        JCActivityLifecycle.getInstance().onBackPressed();
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        JCActivityLifecycle.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed through as given, arrays included, without copying or
        // checking.
        JCActivityLifecycle.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    //////////////////////////////////红包接入///////////////////////////////////////////////////////////////////////
    public static void syncRPGameInfo(String jsonCurrGameinfo) {
        try {
            // The red-package calls print failures only and show no tip. The JSON string is passed
            // through unparsed, so its format is checked by the service, if at all.
            RedPackageService redPackageService = JCRouter.getInstance().getRedPackageService();
            redPackageService.syncRPGameInfo(jsonCurrGameinfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setJCRPEventListener(JCRpEventListener eventListener) {
        try {
            RedPackageService redPackageService = JCRouter.getInstance().getRedPackageService();
            // The event listener goes straight to the service and is not stored in this class.
            redPackageService.setJCRPEventListener(eventListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///////////////////////////////////支付服务///////////////////////////////////////////////////////////////////////

    public static void pay(String productId, JCProxyPayListener listener) {
        // Unlike the ad entry points, pay has no pacing and no tip. Every callback null-checks the
        // listener, so passing null still starts the payment and simply drops the events.
        Log.i("ELVORIAProxy2.0","pay: " + productId);
        try {
            PayService payService = JCRouter.getInstance().getPayService();
            // The router lookup and this call share one try, so if the lookup fails, no listener
            // callback fires at all and only the stack trace is printed.
            payService.pay(productId, 1, new PayService.PayListener() {
                @Override
                public void onPayStart() {
                    if(listener!=null) {
                        listener.onPayStart();
                    }
                }

                @Override
                public void onPayFinish() {
                    if(listener!=null) {
                        listener.onPayFinish();
                    }
                }

                @Override
                public void onPaySuccess() {
                    if(listener!=null) {
                        listener.onPaySuccess();
                    }
                }

                @Override
                public void onPayFailure() {
                    if(listener!=null) {
                        listener.onPayFailure();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
