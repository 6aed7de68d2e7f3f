/*
 * Stand-in for Play Games Services v2, which no registry here serves: only what this project
 * calls. The player is the device's Google account; nothing reaches a server.
 */
package com.google.android.gms.games;

public final class AuthenticationResult {
    private final boolean authenticated;

    AuthenticationResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
