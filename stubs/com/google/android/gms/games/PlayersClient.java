/*
 * Stand-in for Play Games Services v2, which no registry here serves: only what this project
 * calls. The player is the device's Google account; nothing reaches a server.
 */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class PlayersClient {
    private final Context context;

    PlayersClient(Context context) {
        this.context = context;
    }

    public Task<Player> getCurrentPlayer() {
        Player player = GamesSignInClient.currentPlayer(context);
        return player == null ? Task.forException(GamesSignInClient.notSignedIn()) : Task.forResult(player);
    }
}
