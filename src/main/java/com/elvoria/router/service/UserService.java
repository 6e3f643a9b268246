/*
 * Sign-in: the id of the current user.
 */
package com.elvoria.router.service;

public interface UserService {
    String getUserId();
}
