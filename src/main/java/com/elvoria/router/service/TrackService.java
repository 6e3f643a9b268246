/*
 * Analytics: receives custom events with their parameters.
 */
package com.elvoria.router.service;

import java.util.Map;

public interface TrackService {
    void upNormalEvent(String eventId, Map<String, String> params);
}
