/*
 * Stand-in for the analytics service behind TrackService: logs each event it receives.
 */
package com.elvoria.stub;

import android.util.Log;

import com.elvoria.router.service.TrackService;

import java.util.Map;

public class StubTrackService implements TrackService {
    @Override
    public void upNormalEvent(String eventId, Map<String, String> params) {
        Log.i("StubAnalytics", "event " + eventId + " " + params);
    }
}
