/*
 * Wraps Google Play Games sign-in, current-player lookup, server auth codes, achievements and
 * leaderboards behind one shared instance. Most actions start with login. login reuses an existing
 * authentication or else starts interactive sign-in, then loadUserInfo stores the current player
 * in the instance fields before the action itself runs. Results reach callers asynchronously
 * through GoogleListener onSuccess or onFails, or through IPlayGamesAccessToken.onResult. Only
 * checkLoginStatus calls PlayGamesSdk.initialize, so the other methods here assume initialization
 * has already happened.
 */
package com.norvomex.play.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.client.GoogleListener;
import com.android.client.IPlayGamesAccessToken;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.norvomex.util.Logger;

public class PlayGamesUtil {

    /**
     * Created on the first getInstance call. Every later call returns the same object, so login
     * state and player fields are shared by all callers.
     */
    private static PlayGamesUtil _instance = null;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static PlayGamesUtil getInstance() {
        if (_instance == null) {
            synchronized (PlayGamesUtil.class) {
                if (_instance == null) {
                    _instance = new PlayGamesUtil();
                }
            }
        }

        return _instance;
    }

    private PlayGamesUtil() {

    }

    /**
     * Becomes true only after loadUserInfo stores a player. logout clears only this flag and
     * leaves the player fields as they were.
     */
    private boolean isLogged = false;
    /**
     * Stays null until a player load succeeds, and is overwritten on each later successful load.
     */
    private String userId;
    private String userName;
    /**
     * Despite the name, loadUserInfo fills this with the player's title, and listeners receive
     * that title as their second argument.
     */
    private String userEmail;
    /**
     * Holds the icon URI as text, or an empty string when the player has no icon URI.
     */
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    /**
     * Reports only the local flag and does not ask Play Games, so it can differ from the real
     * sign-in state after logout.
     */
    public boolean isLoggedIn() {
        return isLogged;
    }

    /**
     * A silent check that never shows sign-in UI. When already authenticated it loads the player
     * and notifies the listener. Otherwise it only logs, and the listener is never called.
     */
    public void checkLoginStatus(final Activity activity, final GoogleListener listener) {
        PlayGamesSdk.initialize(activity.getApplicationContext());
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(activity);
        gamesSignInClient.isAuthenticated().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
            @Override
            public void onComplete(Task<AuthenticationResult> task) {
                // The && stops evaluation before getResult when the task failed, because getResult
                // throws on an unsuccessful task.
                if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                    Logger.debug("PlayGames","last login state: success");
                    loadUserInfo(activity, listener);
                } else {
                    Logger.debug("PlayGames", "last login state: failed");
                }
            }
        });
    }

    /**
     * Two-stage sign-in: when isAuthenticated reports true no UI is shown, and otherwise signIn is
     * tried. Every path ends in exactly one listener call, either through loadUserInfo or through
     * onFails here.
     */
    public void login(final Activity activity, final GoogleListener listener) {
        final GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(activity);
        gamesSignInClient.isAuthenticated().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
            @Override
            public void onComplete(Task<AuthenticationResult> task) {
                if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                    Logger.debug("PlayGames","last login success,start load user info");
                    loadUserInfo(activity, listener);
                } else {
                    // Success here is judged by the task alone, not by the isAuthenticated flag of
                    // the returned result.
                    gamesSignInClient.signIn().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>() {
                        @Override
                        public void onComplete(Task<AuthenticationResult> task) {
                            if (task.isSuccessful()) {
                                Logger.debug("PlayGames","login success,start load user info");
                                loadUserInfo(activity, listener);
                            } else {
                                Logger.debug("PlayGames","login failed");
                                if (listener != null) {
                                    listener.onFails();
                                }

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the current player and copies its fields into the shared state. It then calls
     * onSuccess with the id and title, or onFails when the task fails or reading the player
     * throws.
     */
    private void loadUserInfo(Activity activity, final GoogleListener listener) {
        PlayersClient playersClient = PlayGames.getPlayersClient(activity);
        playersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(@NonNull Task<Player> task) {
                if (task.isSuccessful()) {
                    // onSuccess runs inside this try, so an exception thrown by the listener
                    // itself also leads to onFails on the same listener.
                    try {
                        Logger.debug("PlayGames","user info load success");
                        Player player = task.getResult();
                        userId = player.getPlayerId();
                        userEmail = player.getTitle();
                        userName = player.getDisplayName();
                        Uri iconUri = player.getIconImageUri();
                        // Keeps userIcon non-null for callers, using an empty string when the
                        // player has no icon URI.
                        if (iconUri != null) {
                            userIcon = iconUri.toString();
                        } else {
                            userIcon = "";
                        }
                        // Set only after every field is assigned, so a thrown exception leaves
                        // isLogged unchanged.
                        isLogged = true;
                        if (listener != null) {
                            listener.onSuccess(userId, userEmail);
                        }
                    }catch (Exception e) {
                        if (listener != null) {
                            listener.onFails();
                        }
                    }
                } else {
                    Logger.debug("PlayGames","user info load failed");
                    if (listener != null) {
                        listener.onFails();
                    }
                }
            }
        });
    }

    /**
     * Touches no SDK state. The next login call will still find the account authenticated and
     * reload the player without UI.
     */
    public void logout() {
        isLogged = false;
    }

    /**
     * Hands the callback a server auth code string, or null on every failure path: missing
     * activity, empty webClientId, null client or a failed request.
     */
    public void loadAuthCode(final Activity activity, final String webClientId, final IPlayGamesAccessToken callback) {
        if (activity == null) {
            Logger.debug("PlayGames","activity is null");
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // isEmpty treats both null and "" as missing, so neither reaches the request.
        if (TextUtils.isEmpty(webClientId)) {
            Logger.debug("PlayGames","webClientId is null");
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // The client is looked up twice, once for this check and again for the request. Both
        // lookups use the same activity.
        if (PlayGames.getGamesSignInClient(activity) != null) {
            // The false argument asks not to force a new refresh token.
            PlayGames.getGamesSignInClient(activity)
                    .requestServerSideAccess(webClientId, false)
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (task.isSuccessful()) {
                                if (callback != null) {
                                    callback.onResult(task.getResult());
                                }
                            } else {
                                Exception e = task.getException();
                                if (e != null) {
                                    Logger.debug("PlayGames",e.getMessage());
                                    e.printStackTrace();
                                }
                                if (callback != null) {
                                    callback.onResult(null);
                                }
                            }
                        }
                    });
        } else {
            Logger.debug("PlayGames","gamesSignInClient is null");
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }


    /**
     * Signs in first, then unlocks with unlockImmediate and waits for the server result before
     * reporting. googleListener gets exactly one call on each path through login and the unlock
     * task.
     */
    public void unlockAchievement(final Activity activity, final String achievementId, final GoogleListener googleListener) {
        // This catch sees only exceptions thrown while starting login. Later asynchronous failures
        // arrive through the onFails callbacks instead.
        try {
            login(activity, new GoogleListener() {
                @Override
                public void onSuccess(final String userId, String userEmail) {
                    AchievementsClient achievementsClient = PlayGames.getAchievementsClient(activity);
                    achievementsClient.unlockImmediate(achievementId).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                if (googleListener != null) {
                                    // PlayGamesUtil.this is needed because the onSuccess
                                    // parameters shadow the fields of the same names. The values
                                    // match anyway, since loadUserInfo passed the fields.
                                    googleListener.onSuccess(PlayGamesUtil.this.userId, PlayGamesUtil.this.userEmail);
                                }
                            } else {
                                if (googleListener != null) {
                                    googleListener.onFails();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFails() {
                    if (googleListener != null) {
                        googleListener.onFails();
                    }
                }
            });
        }catch (Exception e) {
            if (googleListener != null) {
                googleListener.onFails();
            }
        }
    }

    /**
     * step is the amount added to an incremental achievement, for example step 3 on progress 5 of
     * 10 gives 8.
     */
    public void increaseAchievement(final Activity activity, final String achievementId, final int step, final GoogleListener googleListener) {
        try {
            login(activity, new GoogleListener() {
                @Override
                public void onSuccess(String userId, String userEmail) {
                    AchievementsClient achievementsClient = PlayGames.getAchievementsClient(activity);
                    // The returned task is not awaited, so success below is reported as soon as
                    // the increment is requested, even if it later fails.
                    achievementsClient.increment(achievementId, step);
                    if (googleListener != null) {
                        googleListener.onSuccess(PlayGamesUtil.this.userId, PlayGamesUtil.this.userEmail);
                    }
                }

                @Override
                public void onFails() {
                    if (googleListener != null) {
                        googleListener.onFails();
                    }
                }
            });
        }catch (Exception e) {
            if (googleListener != null) {
                googleListener.onFails();
            }
        }
    }

    /**
     * Does not call login and reports nothing to the caller. Failures to get the intent or start
     * the screen are dropped silently.
     */
    public void showAchievement(final Activity activity) {
        try {
            AchievementsClient achievementsClient = PlayGames.getAchievementsClient(activity);
            achievementsClient
                    .getAchievementsIntent()
                    .addOnCompleteListener(new OnCompleteListener<Intent>() {
                        @Override
                        public void onComplete(@NonNull Task<Intent> task) {
                            if (task.isSuccessful()){
                                try {
                                    // Uses the same request code as showAllLeaderboard, so a
                                    // result handler cannot tell which screen returned.
                                    activity.startActivityForResult(task.getResult(), 99992);
                                }catch (Exception ex){
                                }

                            }

                        }
                    });
        }catch (Exception e) {
        }
    }

    /**
     * Like unlockAchievement, this signs in first and then submits the score with the Immediate
     * variant. The listener hears only after the submit task finishes.
     */
    public void updateLeaderboard(final Activity activity, final String leaderboardId, final long score, final GoogleListener googleListener) {
        try {
            login(activity, new GoogleListener() {
                @Override
                public void onSuccess(String userId,String userEmail) {
                    LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(activity);
                    leaderboardsClient.submitScoreImmediate(leaderboardId, score).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                if (googleListener != null) {
                                    googleListener.onSuccess(PlayGamesUtil.this.userId, PlayGamesUtil.this.userEmail);
                                }
                            } else {
                                if (googleListener != null) {
                                    googleListener.onFails();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFails() {
                    if (googleListener != null) {
                        googleListener.onFails();
                    }
                }
            });
        }catch (Exception e) {
            if (googleListener != null) {
                googleListener.onFails();
            }
        }
    }

    /**
     * Signs in, then opens the screen listing all leaderboards. Success is reported once the
     * activity is launched, not when the player closes it.
     */
    public void showAllLeaderboard(final Activity activity, final GoogleListener googleListener) {
            try {
                login(activity, new GoogleListener() {
                    @Override
                    public void onSuccess(String userId, String userEmail) {
                        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(activity);
                        leaderboardsClient
                                .getAllLeaderboardsIntent()
                                .addOnCompleteListener(new OnCompleteListener<Intent>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Intent> task) {
                                        if (task.isSuccessful()) {
                                            try {
                                                // If startActivityForResult throws, the catch below
                                                // reports onFails, and onSuccess is skipped because
                                                // it comes after the launch.
                                                activity.startActivityForResult(task.getResult(), 99992);
                                                if (googleListener != null) {
                                                    googleListener.onSuccess(PlayGamesUtil.this.userId, PlayGamesUtil.this.userEmail);
                                                }
                                            }catch (Exception ex){
                                                if (googleListener != null) {
                                                    googleListener.onFails();
                                                }
                                            }
                                        } else {
                                            if (googleListener != null) {
                                                googleListener.onFails();
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFails() {
                        if (googleListener != null) {
                            googleListener.onFails();
                        }
                    }
                });
            }catch (Exception e) {
                if (googleListener != null) {
                    googleListener.onFails();
                }
            }
    }
}
