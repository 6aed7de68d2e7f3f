/*
 * Exercises the Ad Manager adapter's three formats under Robolectric against a Recorder, comparing
 * full event lists after idling the main looper. Full-screen ads are shown on a Robolectric
 * Activity, because the adapter refuses other contexts. The last test checks that refusal, and
 * also checks the log line left when an unloaded ad is shown. A table test runs each load failure
 * through all three formats.
 */
package com.google.ads.mediation.gam;

import static com.google.ads.mediation.Recorder.banner;
import static com.google.ads.mediation.Recorder.interstitial;
import static com.google.ads.mediation.Recorder.rewarded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;


import com.google.ads.mediation.Recorder;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationRewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class GamAdapterTest {
    /**
     * A value shaped like an ad unit path; the failure table uses a value without that shape,
     * which the SDK rejects with code 1.
     */
    private static final String UNIT = "{\"adId\": \"/6499/example/unit\"}";

    private final GamAdapter adapter = new GamAdapter();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built and set up through Robolectric, because showAd refuses any non-Activity context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadsAnAdViewOfBannerSizeAndForwardsItsEvents() {
        Recorder recorder = new Recorder();
        adapter.loadBannerAd(banner(context, UNIT), recorder);
        idle();
        AdView view = (AdView) ((GamBannerAd) recorder.ad).getView();
        // The banner must use the standard BANNER size.
        assertSame(AdSize.BANNER, view.getAdSize());
        view.performClick();
        // One click yields both "clicked" and "opened".
        assertEquals(Arrays.asList("loaded", "impression", "clicked", "opened"), recorder.events);
    }

    @Test
    public void interstitialShowsOnAnActivityAndASecondShowFails() {
        Recorder recorder = new Recorder();
        adapter.loadInterstitialAd(interstitial(context, UNIT), recorder);
        idle();
        ((MediationInterstitialAd) recorder.ad).showAd(activity);
        ((MediationInterstitialAd) recorder.ad).showAd(activity);
        // The second show of the same interstitial fails with code 1, reported through the
        // show-failure callback and not the load one.
        assertEquals(Arrays.asList("loaded", "opened", "impression", "closed",
                "failed to show 1 google_ad_manager"), recorder.events);
    }

    @Test
    public void rewardedShowsOnAnActivityAndForwardsTheEarnedReward() {
        Recorder recorder = new Recorder();
        adapter.loadRewardedAd(rewarded(context, UNIT), recorder);
        idle();
        ((MediationRewardedAd) recorder.ad).showAd(activity);
        // Opened and video start come together, then the impression, then video complete before
        // the reward of 1 'coin', and closed comes last.
        assertEquals(Arrays.asList("loaded", "opened", "video start", "impression", "video complete",
                "reward 1 'coin'", "closed"), recorder.events);
    }

    @Test
    public void everyFormatReportsItsLoadFailures() {
        // Each row holds a context flag, the JSON (null means no parameter) and one failure prefix
        // shared by all three formats; only the last row gets past the adapter's own checks and
        // fails inside the SDK.
        String[][] cases = {
                {null, UNIT, "failed 105 google_ad_manager"},
                {"context", null, "failed 101 google_ad_manager"},
                {"context", "{}", "failed 101 google_ad_manager"},
                {"context", "{\"adId\": \"not-a-unit-path\"}", "failed 1 google_ad_manager"},
        };
        for (String[] c : cases) {
            Context given = c[0] == null ? null : context;
            List<Recorder> recorders = Arrays.asList(new Recorder(), new Recorder(), new Recorder());
            adapter.loadBannerAd(banner(given, c[1]), recorders.get(0));
            adapter.loadInterstitialAd(interstitial(given, c[1]), recorders.get(1));
            adapter.loadRewardedAd(rewarded(given, c[1]), recorders.get(2));
            idle();
            for (Recorder recorder : recorders) {
                // One event per recorder: a failed load reports once and nothing more.
                assertEquals(1, recorder.events.size());
                assertTrue(c[1] + ": " + recorder.events, recorder.events.get(0).startsWith(c[2]));
            }
        }
    }

    @Test
    public void fullScreenAdsRefuseToShowOffAnActivityOrBeforeLoading() {
        Recorder interstitialRecorder = new Recorder();
        Recorder rewardedRecorder = new Recorder();
        adapter.loadInterstitialAd(interstitial(context, UNIT), interstitialRecorder);
        adapter.loadRewardedAd(rewarded(context, UNIT), rewardedRecorder);
        idle();
        ((MediationInterstitialAd) interstitialRecorder.ad).showAd(context);
        ((MediationRewardedAd) rewardedRecorder.ad).showAd(context);
        // Showing with the Application context after a successful load gives failure 105 for both
        // formats.
        List<String> refused = Arrays.asList("loaded", "failed to show 105 google_ad_manager");
        assertEquals(refused, interstitialRecorder.events);
        assertEquals(refused, rewardedRecorder.events);

        // Never-loaded instances have no ad callback, so their only trace is the warning logged
        // under GAM_MEDIATION, counted below.
        new GamInterstitialAd().showAd(activity);
        new GamRewardedAd().showAd(activity);
        assertEquals(2, ShadowLog.getLogsForTag("GAM_MEDIATION").stream()
                .filter(log -> log.msg.contains("show before successfully loading")).count());
    }
}
