/*
 * Stand-in for the ad network behind ADService; no ad is fetched. Every ad object is ready once
 * built and reports the events a real ad would. The banner, native and splash ads show plain solid
 * placeholder views on SDKContext's main activity, one colour per format. Its lifecycle listener
 * logs each application and activity event it receives.
 */
package com.elvoria.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvoria.common.framework.SDKContext;
import com.elvoria.gameadapter.api.JCBanner;
import com.elvoria.gameadapter.api.JCInter;
import com.elvoria.gameadapter.api.JCNativeAd;
import com.elvoria.gameadapter.api.JCRewardVideo;
import com.elvoria.gameadapter.api.JCSplash;
import com.elvoria.gameadapter.listener.JCBannerListener;
import com.elvoria.gameadapter.listener.JCInterstitialListener;
import com.elvoria.gameadapter.listener.JCNativeListener;
import com.elvoria.gameadapter.listener.JCRewardVideoListener;
import com.elvoria.router.lifecycle.ActivityLifecycleListener;
import com.elvoria.router.lifecycle.ApplicationLifecycleListener;
import com.elvoria.router.service.ADService;

public class StubADService implements ADService {
    private static final String TAG = "StubAdNetwork";
    private static final int BANNER_COLOR = 0xFF1E88E5;
    private static final int NATIVE_COLOR = 0xFF43A047;
    private static final int SPLASH_COLOR = 0xFFFB8C00;

    @Override
    public JCInter createInterAd(Context context, String areaId) {
        Log.i(TAG, "createInterAd " + areaId);
        return new Inter();
    }

    @Override
    public JCRewardVideo createRewardVideoAd(Context context, String areaId) {
        Log.i(TAG, "createRewardVideoAd " + areaId);
        return new RewardVideo();
    }

    @Override
    public JCBanner createBannerAd(Context context, String areaId) {
        Log.i(TAG, "createBannerAd " + areaId);
        return new Banner();
    }

    @Override
    public JCSplash createSplashAd(Context context, String areaId) {
        Log.i(TAG, "createSplashAd " + areaId);
        return () -> {
            place(solidView(SPLASH_COLOR), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Log.i(TAG, "splash " + areaId + " shown full screen");
        };
    }

    @Override
    public JCNativeAd createNativeAd(Context context, String areaId, JCNativeListener listener) {
        Log.i(TAG, "createNativeAd " + areaId);
        return new NativeAd(listener);
    }

    private static View solidView(int color) {
        View view = new View(SDKContext.getInstance().getELVORIAMainActivity());
        view.setBackgroundColor(color);
        return view;
    }

    /** Moves the view onto the current main activity's content. */
    private static void place(View view, FrameLayout.LayoutParams params) {
        remove(view);
        SDKContext.getInstance().getELVORIAMainActivity().addContentView(view, params);
    }

    private static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static class Inter implements JCInter {
        private JCInterstitialListener mListener;

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void setInterListener(JCInterstitialListener listener) {
            mListener = listener;
        }

        @Override
        public void show(Activity activity) {
            Log.i(TAG, "inter shown on " + activity.getClass().getSimpleName());
            mListener.onShowInterSuccess();
            mListener.onClosedInter(true);
        }
    }

    private static class RewardVideo implements JCRewardVideo {
        private JCRewardVideoListener mListener;

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void setRewardVideoListener(JCRewardVideoListener listener) {
            mListener = listener;
        }

        @Override
        public void show(Activity activity) {
            Log.i(TAG, "reward video shown on " + activity.getClass().getSimpleName());
            mListener.onShowVideoSuccess();
            mListener.onShowVideoEnd();
            mListener.onRewarded(true);
            mListener.onVideoClosed();
        }
    }

    private static class Banner implements JCBanner {
        private JCBannerListener mListener;
        private View mView;

        @Override
        public void loadBanner() {
            mListener.onRequestBannerSuccess();
        }

        @Override
        public void setBannerListener(JCBannerListener listener) {
            mListener = listener;
        }

        @Override
        public View getBannerView() {
            return mView;
        }

        @Override
        public void showBanner() {
            mView = solidView(BANNER_COLOR);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.height = (int) (50 * mView.getResources().getDisplayMetrics().density);
            place(mView, params);
            Log.i(TAG, "banner shown at the bottom");
            mListener.onShowBannerSuccess();
        }

        @Override
        public void visible() {
            mView.setVisibility(View.VISIBLE);
            Log.i(TAG, "banner visible");
        }

        @Override
        public void gone() {
            mView.setVisibility(View.GONE);
            Log.i(TAG, "banner gone");
        }
    }

    private static class NativeAd implements JCNativeAd {
        private final JCNativeListener mListener;
        private int mWidth;
        private int mHeight;
        private View mView;

        NativeAd(JCNativeListener listener) {
            mListener = listener;
        }

        @Override
        public void loadNativeAd(int width, int height) {
            mWidth = width;
            mHeight = height;
            mListener.onRequestNativeSuccess();
        }

        @Override
        public void render() {
            mView = solidView(NATIVE_COLOR);
            float density = mView.getResources().getDisplayMetrics().density;
            mView.setLayoutParams(new FrameLayout.LayoutParams((int) (mWidth * density), (int) (mHeight * density)));
            mListener.onRenderSuccess(mView);
        }

        @Override
        public void show(int x, int y) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
            params.leftMargin = x;
            params.topMargin = y;
            place(mView, params);
            Log.i(TAG, "native " + mWidth + "x" + mHeight + " dp shown at " + x + "," + y);
            mListener.onShowNativeSuccess();
        }

        @Override
        public void destroyNative() {
            remove(mView);
            mView = null;
            mListener.onNativeClose();
        }
    }

    /** Registered for both lifecycles; logs every event. */
    public static class LifecycleLog implements ApplicationLifecycleListener, ActivityLifecycleListener {
        @Override
        public void onProxyCreate(Application application) {
            Log.i(TAG, "application onCreate");
        }

        @Override
        public void onProxyConfigurationChanged(Configuration newConfig) {
            Log.i(TAG, "application onConfigurationChanged");
        }

        @Override
        public void onProxyTerminate() {
            Log.i(TAG, "application onTerminate");
        }

        @Override
        public void onCreate(Activity act, Bundle bundle) {
            Log.i(TAG, "activity onCreate " + act.getClass().getSimpleName());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Log.i(TAG, "activity onActivityResult " + requestCode + " " + resultCode);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            Log.i(TAG, "activity onSaveInstanceState");
        }

        @Override
        public void onStart() {
            Log.i(TAG, "activity onStart");
        }

        @Override
        public void onPause() {
            Log.i(TAG, "activity onPause");
        }

        @Override
        public void onResume() {
            Log.i(TAG, "activity onResume");
        }

        @Override
        public void onNewIntent(Intent newIntent) {
            Log.i(TAG, "activity onNewIntent");
        }

        @Override
        public void onStop() {
            Log.i(TAG, "activity onStop");
        }

        @Override
        public void onDestroy() {
            Log.i(TAG, "activity onDestroy");
        }

        @Override
        public void onRestart() {
            Log.i(TAG, "activity onRestart");
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            Log.i(TAG, "activity onWindowFocusChanged " + hasFocus);
        }

        @Override
        public void onBackPressed() {
            Log.i(TAG, "activity onBackPressed");
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            Log.i(TAG, "activity onConfigurationChanged");
        }

        @Override
        public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
            Log.i(TAG, "activity onRequestPermissionResult " + requestCode);
        }
    }
}
