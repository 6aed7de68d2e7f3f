/*
 * Stand-in for Play Games Services v2, which no registry here serves: only what this project
 * calls. The player is the device's Google account; nothing reaches a server.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

/** Keeps each leaderboard's last submitted score; the list intent carries them. */
public final class LeaderboardsClient {
    private static final Bundle scores = new Bundle();

    private final Context context;

    LeaderboardsClient(Context context) {
        this.context = context;
    }

    public Task<Void> submitScoreImmediate(String leaderboardId, long score) {
        if (GamesSignInClient.currentPlayer(context) == null) {
            return Task.forException(GamesSignInClient.notSignedIn());
        }
        scores.putLong(leaderboardId, score);
        return Task.forResult(null);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS")
                .putExtra("scores", new Bundle(scores)));
    }
}
