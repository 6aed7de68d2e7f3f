/*
 * Stand-in for Play Games Services v2, which no registry here serves: only what this project
 * calls. The player is the device's Google account; nothing reaches a server.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

/** Keeps in memory what it is given; the list intent carries it, as the unlocked ids and the steps. */
public final class AchievementsClient {
    private static final ArrayList<String> unlocked = new ArrayList<>();
    private static final Bundle steps = new Bundle();

    private final Context context;

    AchievementsClient(Context context) {
        this.context = context;
    }

    public Task<Void> unlockImmediate(String achievementId) {
        if (GamesSignInClient.currentPlayer(context) == null) {
            return Task.forException(GamesSignInClient.notSignedIn());
        }
        if (!unlocked.contains(achievementId)) {
            unlocked.add(achievementId);
        }
        return Task.forResult(null);
    }

    /** Like the real call, this one reports nothing: with nobody signed in the steps are dropped. */
    public void increment(String achievementId, int numSteps) {
        if (GamesSignInClient.currentPlayer(context) != null) {
            steps.putInt(achievementId, steps.getInt(achievementId) + numSteps);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                .putStringArrayListExtra("unlocked", new ArrayList<>(unlocked))
                .putExtra("steps", new Bundle(steps)));
    }
}
