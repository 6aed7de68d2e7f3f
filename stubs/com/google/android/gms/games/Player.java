/*
 * Stand-in for Play Games Services v2, which no registry here serves: only what this project
 * calls. The player is the device's Google account; nothing reaches a server.
 */
package com.google.android.gms.games;

import android.accounts.Account;
import android.net.Uri;

/** A player made from a Google account: a stable id, the name before the @, no title, no icon. */
public final class Player {
    private final Account account;

    Player(Account account) {
        this.account = account;
    }

    public String getPlayerId() {
        return "g" + Integer.toUnsignedString(account.name.hashCode());
    }

    public String getDisplayName() {
        int at = account.name.indexOf('@');
        return at < 0 ? account.name : account.name.substring(0, at);
    }

    public String getTitle() {
        return null;
    }

    public Uri getIconImageUri() {
        return null;
    }
}
