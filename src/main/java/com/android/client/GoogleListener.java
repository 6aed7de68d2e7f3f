package com.android.client;

/**
 * Implemented by the game's scripts and handed to PlayGamesUtil: hears the signed-in player, or
 * that sign-in or the action failed.
 */
public interface GoogleListener {
    void onSuccess(String userId, String userEmail);

    void onFails();
}
