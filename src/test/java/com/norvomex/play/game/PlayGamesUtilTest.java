/*
 * Drives PlayGamesUtil through sign-in, server auth codes, achievements and leaderboards under
 * Robolectric. Every GoogleListener and IPlayGamesAccessToken callback is recorded as a string in
 * heard. Each test first adds a Google account to the shadow AccountManager and then calls util.
 * It then reads results only through heard(), which first runs the main looper so that anything
 * posted has been delivered. Started activities are read from the activity's shadow to check the
 * request code and extras of the achievement and leaderboard screens.
 */
package com.norvomex.play.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import com.android.client.GoogleListener;
import com.android.client.IPlayGamesAccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesUtilTest {
    private final PlayGamesUtil util = PlayGamesUtil.getInstance();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds the callbacks of both listeners in arrival order; heard() empties it on each read.
     */
    private final List<String> heard = new ArrayList<>();

    private final GoogleListener listener = new GoogleListener() {
        @Override
        public void onSuccess(String userId, String userEmail) {
            heard.add("success " + userId);
        }

        @Override
        public void onFails() {
            heard.add("fails");
        }
    };

    private final IPlayGamesAccessToken token = new IPlayGamesAccessToken() {
        @Override
        public void onResult(String authCode) {
            heard.add("code " + authCode);
        }
    };

    /** Each test signs in its own account, so that none finds another's sign-in. */
    private void addGoogleAccount(String name) {
        shadowOf(AccountManager.get(activity)).addAccount(new Account(name, "com.google"));
    }

    private List<String> heard() {
        // Runs everything queued on the main looper before the snapshot; without it, posted
        // callbacks could be missing from the list.
        shadowOf(Looper.getMainLooper()).idle();
        // A copy is returned and the list is cleared, so each assertion sees only the callbacks
        // since the previous read.
        List<String> copy = new ArrayList<>(heard);
        heard.clear();
        return copy;
    }

    @Test
    public void loginSignsInOnceThenStaysSignedInUntilLogout() {
        addGoogleAccount("first.runner@example.com");
        util.checkLoginStatus(activity, listener);
        // Before any login, checkLoginStatus is expected to stay silent, with neither success nor
        // fails.
        assertEquals(Collections.emptyList(), heard());

        util.login(activity, listener);
        List<String> login = heard();
        // Exactly one success is expected, and it must carry the same user id that getUserId()
        // reports afterwards.
        assertEquals(1, login.size());
        assertTrue(util.isLoggedIn());
        assertEquals("success " + util.getUserId(), login.get(0));

        util.checkLoginStatus(activity, listener);
        // Once signed in, checkLoginStatus is expected to repeat the very same success.
        assertEquals(login, heard());
        util.logout();
        assertFalse(util.isLoggedIn());
        // After logout the same account is expected to sign in again with the identical user id.
        util.login(activity, listener);
        assertEquals(login, heard());
        assertTrue(util.isLoggedIn());
    }

    @Test
    public void authCodeNeedsAnActivityAClientIdAndASignedInPlayer() {
        addGoogleAccount("code.runner@example.com");
        // Each call lacks one requirement: the activity, a non-empty client id, or a signed-in
        // player. Each is expected to answer with a null code.
        util.loadAuthCode(null, "client", token);
        util.loadAuthCode(activity, "", token);
        util.loadAuthCode(activity, "client", token);
        assertEquals(Arrays.asList("code null", "code null", "code null"), heard());

        util.login(activity, listener);
        // Drains the login success so that the next read holds only the auth-code callback.
        heard();
        util.loadAuthCode(activity, "client", token);
        List<String> code = heard();
        assertEquals(1, code.size());
        // Only that the code is not null is checked; its value is not fixed.
        assertFalse(code.get(0).equals("code null"));
    }

    @Test
    public void achievementsAreUnlockedAndIncrementedThenListed() {
        addGoogleAccount("achiever@example.com");
        // No login comes first here. The three calls are expected to give three callbacks, the
        // last a success.
        util.unlockAchievement(activity, "first_run", listener);
        util.increaseAchievement(activity, "distance", 2, listener);
        util.increaseAchievement(activity, "distance", 3, listener);
        List<String> done = heard();
        assertEquals(3, done.size());
        assertEquals("success " + util.getUserId(), done.get(2));

        util.showAchievement(activity);
        // Runs anything showAchievement posted before the started activity is read.
        heard();
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        // The list screen is expected to be started for a result with this request code.
        assertEquals(99992, shown.requestCode);
        assertTrue(shown.intent.getStringArrayListExtra("unlocked").contains("first_run"));
        // The two increments, 2 and 3, are expected to add up to 5 steps in the steps bundle.
        assertEquals(5, shown.intent.getBundleExtra("steps").getInt("distance"));
    }

    @Test
    public void aScoreIsSubmittedThenTheLeaderboardsAreListed() {
        addGoogleAccount("scorer@example.com");
        util.updateLeaderboard(activity, "best_run", 1234L, listener);
        util.showAllLeaderboard(activity, listener);
        // One callback is expected from the score submit and one from opening the leaderboards.
        assertEquals(2, heard().size());
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(99992, shown.requestCode);
        // The submitted score is expected back under its leaderboard id in the scores bundle.
        assertEquals(1234L, shown.intent.getBundleExtra("scores").getLong("best_run"));
    }

    @Test
    public void withNoGoogleAccountEverySignedInActionFails() {
        // No account is added here, so login and both signed-in actions are expected to report
        // fails, once each.
        util.login(activity, listener);
        util.unlockAchievement(activity, "first_run", listener);
        util.updateLeaderboard(activity, "best_run", 1L, listener);
        assertEquals(Arrays.asList("fails", "fails", "fails"), heard());
    }
}
