/*
 * Runs both ad adapters, the time-zone helpers and the Play Games helper end to end, and prints
 * what each reports instead of asserting. serveAds loads a banner, an interstitial and a rewarded
 * ad from one JSON server parameter and shows the two full-screen ones. After each show,
 * startAskedActivity launches and closes any APS interstitial activity the adapter asked for. The
 * main looper is idled between steps so that posted work, such as ad request answers and fetch
 * results, has run before results are read. The Play Games calls follow a fixed order: add the
 * account, log in, fetch the auth code, act, open the screens, then log out.
 */
package com.quamevia.catrunners.runningpet;

import static com.google.ads.mediation.Recorder.banner;
import static com.google.ads.mediation.Recorder.interstitial;
import static com.google.ads.mediation.Recorder.rewarded;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.amazon.device.ads.DTBInterstitialActivity;
import com.android.client.GoogleListener;
import com.google.ads.mediation.Recorder;
import com.google.ads.mediation.aps.ApsAdapter;
import com.google.ads.mediation.gam.GamAdapter;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.norvomex.ctutils.CtUtils;
import com.norvomex.play.game.PlayGamesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the part of the two hosts that can't run here, the Mobile Ads SDK and the
 * game's scripts, and prints what comes back. Run with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class HostExample {
    /**
     * This one activity hosts every ad and Play Games call, and its shadow records the intents
     * they start.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        // Runs all work queued on the main looper, where the ad request answers and creative
        // fetches shown here deliver their results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final GoogleListener listener = new GoogleListener() {
        @Override
        public void onSuccess(String userId, String userEmail) {
            System.out.println("  onSuccess(" + userId + ", " + userEmail + ")");
        }

        @Override
        public void onFails() {
            System.out.println("  onFails()");
        }
    };

    /** As the Mobile Ads SDK: a banner, an interstitial and a rewarded ad, the last two shown. */
    private void serveAds(String name, Adapter adapter, String parameter) {
        Recorder bannerAd = new Recorder();
        Recorder interstitialAd = new Recorder();
        Recorder rewardedAd = new Recorder();
        // The banner gets no idle of its own; its posted load answer runs at the idle after the
        // interstitial load.
        adapter.loadBannerAd(banner(activity, parameter), bannerAd);
        adapter.loadInterstitialAd(interstitial(activity, parameter), interstitialAd);
        // The interstitial's posted load answer has to run before its ad is read and shown.
        idle();
        ((MediationInterstitialAd) interstitialAd.ad).showAd(activity);
        // For APS, the show asks for DTBInterstitialActivity. Starting and then finishing that
        // activity is what delivers the opened, impression and closed events.
        startAskedActivity();
        adapter.loadRewardedAd(rewarded(activity, parameter), rewardedAd);
        idle();
        ((MediationRewardedAd) rewardedAd.ad).showAd(activity);
        startAskedActivity();
        // The events are printed only after both full-screen ads have been shown and closed, so
        // each list holds the whole sequence.
        System.out.println(name + " banner: " + bannerAd.events);
        System.out.println(name + " interstitial: " + interstitialAd.events);
        System.out.println(name + " rewarded: " + rewardedAd.events);
    }

    /** As Android: starts the activity an adapter asked for, which the user then closes. */
    private void startAskedActivity() {
        // Takes the next intent the activity started, if any. A null intent, or one for any other
        // component, is ignored.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(DTBInterstitialActivity.class.getName())) {
            // Building the activity with the intent runs onCreate, which picks up the last fetched
            // interstitial. finish() then reports it closed.
            Robolectric.buildActivity(DTBInterstitialActivity.class, intent).setup().get().finish();
        }
    }

    private String shown() {
        // Reads the next activity started for a result, which is how the Play Games screens are
        // opened, and prints its action and extras.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        return intent.getAction() + " " + intent.getExtras();
    }

    @Test
    public void run() {
        // AdRequest only loads unit ids that start with "/"; any other id fails as an invalid
        // request.
        serveAds("Ad Manager", new GamAdapter(), "{\"adId\": \"/6499/example/unit\"}");
        // DTBAdRequest answers with a request error while no app key is registered with
        // AdRegistration, and it bids only for the first size set.
        serveAds("APS", new ApsAdapter(), "{\"adId\": \"example-slot\", \"appId\": \"example-app\", \"test\": 1}");

        // Instant 0 falls in January, so New York prints its standard offset with no saving
        // applied.
        System.out.println("Time zone Asia/Shanghai: " + CtUtils.GetTimeZoneInfo("Asia/Shanghai", 0));
        System.out.println("Time zone America/New_York: " + CtUtils.GetTimeZoneInfo("America/New_York", 0));
        System.out.println("Default time zone: " + CtUtils.GetDefault(0));
        System.out.println("Time zones: " + CtUtils.GetAllTimezoneInfo().length);

        // The Google account must exist before login; PlayGamesUtilTest expects every signed-in
        // action to fail without one.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("runner@example.com", "com.google"));
        PlayGamesUtil games = PlayGamesUtil.getInstance();
        System.out.println("Play Games login:");
        // Called before login, so it is expected to print nothing.
        games.checkLoginStatus(activity, listener);
        games.login(activity, listener);
        idle();
        System.out.println("  isLoggedIn " + games.isLoggedIn() + ", userId " + games.getUserId());
        // A null code is expected unless the player is signed in and both the activity and the
        // client id are given.
        games.loadAuthCode(activity, "example-web-client-id", authCode ->
                System.out.println("Server auth code: " + authCode));
        idle();
        System.out.println("Unlock, increment achievement, submit score:");
        games.unlockAchievement(activity, "first_run", listener);
        games.increaseAchievement(activity, "distance", 5, listener);
        games.updateLeaderboard(activity, "best_run", 1234L, listener);
        // Runs whatever the three calls posted before the achievements screen is opened.
        idle();
        games.showAchievement(activity);
        idle();
        System.out.println("Achievements list opened: " + shown());
        System.out.println("All leaderboards:");
        games.showAllLeaderboard(activity, listener);
        idle();
        System.out.println("  opened: " + shown());
        // After logout isLoggedIn is expected to be false, while the account stays registered.
        games.logout();
        System.out.println("After logout isLoggedIn " + games.isLoggedIn());
    }
}
