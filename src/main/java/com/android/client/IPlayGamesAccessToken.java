package com.android.client;

/**
 * Implemented by the game's scripts and handed to PlayGamesUtil.loadAuthCode: hears the server
 * auth code, or null.
 */
public interface IPlayGamesAccessToken {
    void onResult(String authCode);
}
