/*
 * Stand-in for Play Games Services v2, which no registry here serves: only what this project
 * calls. The player is the device's Google account; nothing reaches a server.
 */
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Objects;

/** Signs the device's first Google account in for the process, while that account is there. */
public final class GamesSignInClient {
    private static Account signedIn;

    private final Context context;

    GamesSignInClient(Context context) {
        this.context = context;
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Task.forResult(new AuthenticationResult(currentPlayer(context) != null));
    }

    public Task<AuthenticationResult> signIn() {
        Account[] accounts = googleAccounts(context);
        if (accounts.length == 0) {
            return Task.forException(new IllegalStateException("No Google account on the device"));
        }
        signedIn = accounts[0];
        return Task.forResult(new AuthenticationResult(true));
    }

    /** A code for the game's server, made from its client id and the player; refreshing makes no odds here. */
    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        Player player = currentPlayer(context);
        if (player == null) {
            return Task.forException(notSignedIn());
        }
        return Task.forResult(Integer.toHexString(Objects.hash(serverClientId, player.getPlayerId())));
    }

    /** The signed-in player while its account is still on the device, else null. */
    static Player currentPlayer(Context context) {
        if (signedIn == null || !Arrays.asList(googleAccounts(context)).contains(signedIn)) {
            return null;
        }
        return new Player(signedIn);
    }

    static IllegalStateException notSignedIn() {
        return new IllegalStateException("No player is signed in");
    }

    private static Account[] googleAccounts(Context context) {
        return AccountManager.get(context).getAccountsByType("com.google");
    }
}
