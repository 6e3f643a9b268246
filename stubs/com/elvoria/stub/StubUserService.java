/*
 * Stand-in for the sign-in service behind UserService: the user id is one made for this install,
 * the first time it is asked for, and kept in SharedPreferences.
 */
package com.elvoria.stub;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvoria.common.framework.SDKContext;
import com.elvoria.router.service.UserService;

import java.util.UUID;

public class StubUserService implements UserService {
    @Override
    public String getUserId() {
        SharedPreferences preferences = SDKContext.getInstance().getContext()
                .getSharedPreferences("stub_user", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("user_id", userId).apply();
        }
        return userId;
    }
}
