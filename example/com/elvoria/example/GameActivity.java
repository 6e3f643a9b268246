/*
 * The game's side of the example: the game's activity loads the game's native library and calls
 * the matching ELVORIAProxy hook from each of its lifecycle overrides.
 */
package com.elvoria.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvoria.plugin.ELVORIAProxy;

/**
 * Every override calls the superclass first and then the ELVORIAProxy hook of the same name with
 * the same arguments, unchanged; only onRequestPermissionsResult forwards to a hook spelled
 * onRequestPermissionResult, without the s.
 */
public class GameActivity extends Activity {
    static {
        // Runs once, when the class is initialized and before any instance exists; if the native
        // library named game cannot be found, System.loadLibrary throws UnsatisfiedLinkError and
        // the activity cannot start.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must be called or Android throws SuperNotCalledException; calling it
        // first means the hook receives an activity whose base creation is done.
        super.onCreate(savedInstanceState);
        ELVORIAProxy.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is passed on as delivered and may be null, as the plug-in test's result with no
        // intent shows.
        ELVORIAProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ELVORIAProxy.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ELVORIAProxy.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ELVORIAProxy.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ELVORIAProxy.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ELVORIAProxy.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ELVORIAProxy.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ELVORIAProxy.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ELVORIAProxy.onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ELVORIAProxy.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // The default onBackPressed finishes the activity, so the hook runs after the finish has
        // been requested.
        super.onBackPressed();
        ELVORIAProxy.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ELVORIAProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ELVORIAProxy.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
