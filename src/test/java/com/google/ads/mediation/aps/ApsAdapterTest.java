/*
 * Runs the APS adapter's banner, interstitial and rewarded loads under Robolectric against a
 * Recorder and checks the exact event sequence each produces. Each test loads, idles the main
 * looper so the asynchronous callbacks arrive, and then clicks or shows the ad. Full-screen
 * formats are checked by starting the activity that showAd requested and finishing it. A table
 * test runs each load failure through all three formats.
 */
package com.google.ads.mediation.aps;

import static com.google.ads.mediation.Recorder.banner;
import static com.google.ads.mediation.Recorder.interstitial;
import static com.google.ads.mediation.Recorder.rewarded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.DTBInterstitialActivity;
import com.google.ads.mediation.Recorder;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationRewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ApsAdapterTest {
    /**
     * Has adId, appId and test set to 1, so the first load registers APS in test mode.
     */
    private static final String SLOT = "{\"adId\": \"slot-1\", \"appId\": \"app-1\", \"test\": 1}";

    private final ApsAdapter adapter = new ApsAdapter();
    private final Application context = RuntimeEnvironment.getApplication();

    /** APS registration lasts as long as the process: each test starts as a new one would. */
    @Before
    public void unregister() throws Exception {
        // appKey is static, so without this reset a key registered by an earlier test would still
        // be seen here.
        java.lang.reflect.Field appKey = AdRegistration.class.getDeclaredField("appKey");
        appKey.setAccessible(true);
        appKey.set(null, null);
    }

    private static void idle() {
        // Runs every queued main-looper task, which is where the APS and adapter callbacks arrive;
        // assertions made before it would see an empty list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that showAd asked for, as Android would, and lets the user close it. */
    private void startShownActivity() {
        Intent intent = shadowOf(context).getNextStartedActivity();
        // The intent must target DTBInterstitialActivity with NEW_TASK set, since the context used
        // here is the Application.
        assertEquals(DTBInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<DTBInterstitialActivity> controller =
                Robolectric.buildActivity(DTBInterstitialActivity.class, intent).setup();
        // Finishing the activity is what produces the "closed" event at the end of the expected
        // lists.
        controller.get().finish();
    }

    @Test
    public void bannerLoadsADTBAdViewAndForwardsItsEvents() {
        Recorder recorder = new Recorder();
        adapter.loadBannerAd(banner(context, SLOT), recorder);
        idle();
        ((DTBAdView) ((ApsBannerAd) recorder.ad).getView()).performClick();
        // One click on the view yields both "clicked" and "left application".
        assertEquals(Arrays.asList("loaded", "impression", "clicked", "left application"), recorder.events);
    }

    @Test
    public void interstitialShowStartsTheAPSActivity() {
        Recorder recorder = new Recorder();
        adapter.loadInterstitialAd(interstitial(context, SLOT), recorder);
        idle();
        ((MediationInterstitialAd) recorder.ad).showAd(context);
        startShownActivity();
        assertEquals(Arrays.asList("loaded", "opened", "impression", "closed"), recorder.events);
    }

    @Test
    public void rewardedShowStartsTheAPSActivityAndForwardsTheReward() {
        Recorder recorder = new Recorder();
        adapter.loadRewardedAd(rewarded(context, SLOT), recorder);
        idle();
        ((MediationRewardedAd) recorder.ad).showAd(context);
        startShownActivity();
        // The order follows the listener: opening sends opened and video start, completion sends
        // video complete and then a reward of amount 1, and closing ends the list.
        assertEquals(Arrays.asList("loaded", "opened", "video start", "impression", "video complete",
                "reward 1 ''", "closed"), recorder.events);
    }

    @Test
    public void everyFormatReportsItsLoadFailures() {
        // Expected when the JSON has adId but no appId: APS itself rejects the request, and the
        // adapter reports the ordinal of the REQUEST_ERROR code.
        String noAppKey = "failed " + AdError.ErrorCode.REQUEST_ERROR.ordinal() + " admob_aps No app key registered";
        // Each row holds a context flag, the JSON, and then the expected failure prefix for
        // banner, interstitial and rewarded; a null context fails with 104 for banners but 105 for
        // the full-screen formats.
        String[][] cases = {
                {null, SLOT, "failed 104 admob_aps", "failed 105 admob_aps", "failed 105 admob_aps"},
                {"context", "{}", "failed 101 admob_aps", "failed 101 admob_aps", "failed 101 admob_aps"},
                {"context", "{\"adId\": \"slot-1\"}", noAppKey, noAppKey, noAppKey},
        };
        for (String[] c : cases) {
            List<Recorder> recorders = Arrays.asList(new Recorder(), new Recorder(), new Recorder());
            Application given = c[0] == null ? null : context;
            adapter.loadBannerAd(banner(given, c[1]), recorders.get(0));
            adapter.loadInterstitialAd(interstitial(given, c[1]), recorders.get(1));
            adapter.loadRewardedAd(rewarded(given, c[1]), recorders.get(2));
            idle();
            for (int i = 0; i < 3; i++) {
                // Exactly one event per format: a failed load reports once and nothing else.
                assertEquals(recorders.get(i).events.toString(), 1, recorders.get(i).events.size());
                assertTrue(recorders.get(i).events.get(0), recorders.get(i).events.get(0).startsWith(c[i + 2]));
            }
        }
    }

    @Test
    public void showBeforeLoadingStartsNothing() {
        // Never-loaded instances must start no activity and, having no ad callback, report
        // nothing.
        new ApsInterstitialAd().showAd(context);
        new ApsRewardedAd().showAd(context);
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
