/*
 * Robolectric tests that build ad units through AdBase.AdConfig.create and check their state
 * strings, their readiness, the daily counters kept by AdSettings and the calls that reach an
 * AdShowListener. Loads finish only when the paused main looper is idled, so each test idles after
 * loadAd or updateAd before checking. The app-open tests reach the lifecycle path either through
 * the real ProcessLifecycleOwner or by calling the generated AdMobBean_LifecycleAdapter directly.
 * Static settings and process-wide observers outlive a test, so setUp resets the settings and
 * tearDown unregisters the units.
 */
package com.da.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUnitsTest {

    private Application app;
    /**
     * Only app_open units are kept here, for tearDown to unregister.
     */
    private final List<AdBase> units = new ArrayList<>();
    private final Spy spy = new Spy();

    /**
     * Records each callback as a word, so a test can compare the order as one string.
     */
    static class Spy implements AdShowListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onAdShow(AdBase ad) { calls.add("show"); }
        @Override public void onAdClosed(AdBase ad) { calls.add("closed"); }
        @Override public void onRewarded(AdBase ad) { calls.add("reward"); }
    }

    /** An app-open ad that records the activity it is shown over. */
    static class FakeOpenAd extends AppOpenAd {
        final List<Activity> shownOn = new ArrayList<>();

        @Override public void show(Activity activity) {
            shownOn.add(activity);
            super.show(activity);
        }
    }

    @Before
    public void setUp() {
        // Static settings survive between tests, so every value a test may change is reset here,
        // including the Facebook install state, which is set through reflection on its private
        // field.
        app = RuntimeEnvironment.getApplication();
        AdSettings.application = app;
        AdSettings.testMode = false;
        AdSettings.adEnabled = true;
        AdSettings.suppressAppOpen = false;
        AdSettings.maxRequestsPerDay = 50;
        AdSettings.maxShowsPerDay = 10;
        AdSettings.maxClicksPerDay = 5;
        ReflectionHelpers.setStaticField(FacebookAdBean.class, "fbInstalledState", -1);
    }

    @After
    public void tearDown() {
        // ProcessLifecycleOwner is process-wide, so an app_open unit left registered would react
        // to later tests' lifecycle events; the cast relies on those units being AdMobBean.
        for (AdBase unit : units) ProcessLifecycleOwner.get().getLifecycle().removeObserver((AdMobBean) unit);
    }

    private AdBase unit(String source, String pid, String type) {
        AdBase.AdConfig c = new AdBase.AdConfig();
        c.source = source;
        c.placementId = pid;
        c.place = "Boost";
        c.type = type;
        c.enabled = true;
        // create can return null for an unusable config, and that null is returned as it is.
        AdBase unit = c.create();
        if ("app_open".equals(type)) units.add(unit);
        return unit;
    }

    private static void idle() {
        // Runs every task posted to the main looper so far; that is where the fake loads and
        // dismissals complete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String key) {
        return AdSettings.getCount(app, key);
    }

    private String setting(String key) {
        return app.getSharedPreferences("da_settings", 0).getString(key, null);
    }

    @Test
    public void buildsUnitsFromConfig() {
        // A numeric zmob placement becomes the zone id; "abc" cannot, so no unit is made.
        ZmobBean zmob = (ZmobBean) unit("zmob", "42", "interstitial");
        assertEquals(42, zmob.zoneId);
        assertNull(unit("zmob", "abc", "interstitial"));
        AdBase admob = unit("admob", "ca-1", "interstitial");
        assertTrue(admob instanceof AdMobBean);
        assertEquals("ca-1", admob.placementId);
        assertTrue(unit("fb", "fb-1", "interstitial") instanceof FacebookAdBean);
        // An empty AdMob id and a Facebook id of "0" also give no unit.
        assertNull(unit("admob", "", "interstitial"));
        assertNull(unit("fb", "0", "interstitial"));
    }

    /** The README example: an AdMob and a Facebook interstitial are loaded and shown. */
    @Test
    public void readmeExampleLoadsAndShowsBothUnits() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // The Facebook unit loads only when this package is installed;
        // facebookNeedsItsAppAndSavesDiagnostics shows the other side.
        shadowOf(app.getPackageManager()).installPackage(facebook);
        AdBase admob = unit("admob", "ca-app-pub-1/2", "interstitial");
        AdBase fb = unit("fb", "123_456", "interstitial");
        admob.setListener(spy);
        fb.setListener(spy);
        admob.loadAd(app);
        fb.loadAd(app);
        // Both units stay loading until the looper runs, and each fill adds one to
        // daily_req_ad_filled.
        assertEquals("loading", admob.state);
        assertEquals("loading", fb.state);
        idle();
        assertTrue(admob.isAdReady() && fb.isAdReady());
        assertEquals(2, count("daily_req_ad_filled"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((com.google.android.gms.ads.interstitial.InterstitialAd) admob.getAd()).show(activity);
        assertTrue(((com.facebook.ads.InterstitialAd) fb.getAd()).show());
        assertEquals(2, count("daily_show_ad"));
        idle(); // both dismissed: each unit drops its ad and the next request fills
        // Both show calls come before either close, and the filled counter reaches 4: two first
        // loads plus two reloads.
        assertEquals("[show, show, closed, closed]", spy.calls.toString());
        assertEquals(4, count("daily_req_ad_filled"));
        assertTrue(admob.isAdReady() && fb.isAdReady());
    }

    @Test
    public void capsAndSwitchesStopRequests() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        AdSettings.maxRequestsPerDay = 0; // only the request count is over its cap
        // One counted no-fill request already exceeds a cap of 0, so neither loadAd nor updateAd
        // moves a unit out of none.
        AdSettings.incrementCount(app, "daily_req_ad_no_filled");
        for (AdBase unit : new AdBase[] {unit("admob", "ca-1", "interstitial"), unit("fb", "123_456", "interstitial")}) {
            unit.loadAd(app);
            unit.updateAd(app);
            assertEquals("none", unit.state);
        }
        // The cap is raised again so the next checks show each switch stopping requests on its
        // own: first the global adEnabled flag, then a stored allowed flag of false.
        AdSettings.maxRequestsPerDay = 50;

        AdBase off = unit("admob", "ca-1", "interstitial");
        AdSettings.adEnabled = false;
        off.updateAd(app);
        assertEquals("none", off.state);
        AdSettings.adEnabled = true;
        app.getSharedPreferences("da_ad_settings", 0).edit().putBoolean("allowed", false).apply();
        off.updateAd(app);
        assertEquals("none", off.state);
    }

    @Test
    public void facebookNeedsItsAppAndSavesDiagnostics() {
        AdBase fb = unit("fb", "123_456", "interstitial");
        fb.updateAd(app);
        idle();
        assertEquals("none", fb.state);
        // With no Facebook app installed the request is refused, and the reason and connection
        // state are saved in da_settings.
        assertEquals("nofb", setting("newad_fb_request_fb_para"));
        assertEquals("hasconn", setting("newad_fb_request_conn_para"));
    }

    @Test
    public void readinessExpiryAndFailuresThroughCallbacks() {
        AdMobBean open = (AdMobBean) unit("admob", "ca-open", "app_open");
        open.updateAd(app);
        idle();
        assertTrue(open.isAdReady());
        // One millisecond past an hour after the fill, the app-open unit counts as not ready.
        open.lastFilledTime = System.currentTimeMillis() - 3_600_001L;
        assertFalse(open.isAdReady());
        // A load error sets state fail and adds one to daily_req_ad_no_filled.
        open.appOpenLoadCallback.onAdFailedToLoad(new LoadAdError(3, "no fill"));
        assertEquals("fail", open.state);
        assertEquals(1, count("daily_req_ad_no_filled"));

        AdMobBean inter = (AdMobBean) unit("admob", "ca-1", "interstitial");
        inter.loadAd(app);
        idle();
        inter.fullScreenCallback.onAdClicked();
        assertEquals(1, count("daily_click_ad"));
        // Two fills so far: the app-open unit's and this interstitial's.
        assertEquals(2, count("daily_req_ad_filled"));
        inter.lastFilledTime = 0; // an expired interstitial is requested again
        inter.loadAd(app);
        assertEquals("loading", inter.state);
    }

    @Test
    public void appOpenAdShowsOverCurrentActivityOnReturnToForeground() {
        // Android creates the manifest's providers at start; here the provider is brought up by its authority.
        app.getContentResolver().acquireContentProviderClient("com.welrovan.os14.launcher.lifecycle-process");
        AdMobBean bean = (AdMobBean) unit("admob", "ca-open", "app_open");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        idle(); // the first ON_START found no ad ready and requested one
        assertTrue(bean.isAdReady());
        FakeOpenAd ad = new FakeOpenAd();
        // The test's own ad replaces the loaded one so that its show calls can be seen.
        bean.appOpenLoadCallback.onAdLoaded(ad);

        controller.pause();
        // ProcessLifecycleOwner sends its process-wide pause and stop only after a delay, so the
        // clock is moved on before the activity stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.stop();
        assertTrue(bean.lastStopTime > 0);
        bean.lastStopTime -= 5 * 60_000L; // longer in the background than the 4-minute interval
        controller.restart().resume();
        // Coming back after more than the interval shows the ad once, over the resumed activity.
        assertEquals(1, ad.shownOn.size());
        assertSame(controller.get(), ad.shownOn.get(0));
        controller.pause().stop().destroy();
        idle(); // dismissed: the shown ad is dropped and a new one requested
        assertNotSame(ad, bean.appOpenAd);
        assertEquals("suc", bean.state);
    }

    @Test
    public void appOpenAdHeldBackBySuppressionIntervalAndLogger() {
        AdMobBean bean = (AdMobBean) unit("admob", "ca-open", "app_open");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FakeOpenAd ad = new FakeOpenAd();
        bean.appOpenLoadCallback.onAdLoaded(ad);
        // Calling the generated adapter directly lets each check deliver ON_START alone, without
        // real lifecycle changes.
        AdMobBean_LifecycleAdapter adapter = new AdMobBean_LifecycleAdapter(bean);
        Lifecycle.Event start = Lifecycle.Event.ON_START;
        AdMobBean delegating = (AdMobBean) unit("admob", "ca-open", "app_open");
        AdBase filled = unit("admob", "ca-1", "interstitial");
        filled.loadAd(app);
        idle();
        delegating.setDelegate(filled); // ready through its delegate, with no app-open ad of its own
        new AdMobBean_LifecycleAdapter(delegating).callMethods(ProcessLifecycleOwner.get(), start, false, null);

        AdSettings.suppressAppOpen = true;
        // With suppressAppOpen set, ON_START shows nothing.
        adapter.callMethods(ProcessLifecycleOwner.get(), start, false, null);
        AdSettings.suppressAppOpen = false;
        // A stop one minute ago is within the interval, so the ad is held back here too.
        bean.lastStopTime = System.currentTimeMillis() - 60_000L;
        adapter.callMethods(ProcessLifecycleOwner.get(), start, false, null);
        assertTrue(ad.shownOn.isEmpty());

        // With lastStopTime at -1, the interval no longer holds the ad back.
        bean.lastStopTime = -1;
        MethodCallsLogger logger = new MethodCallsLogger();
        // With a logger, the generated adapter lets each method run only once per logger, so the
        // second ON_START is skipped and the ad shows once.
        adapter.callMethods(ProcessLifecycleOwner.get(), start, false, logger);
        adapter.callMethods(ProcessLifecycleOwner.get(), start, false, logger);
        assertEquals(1, ad.shownOn.size());
        assertSame(activity, ad.shownOn.get(0));
    }

    @Test
    public void rewardedShowReachesShowListener() {
        AdMobBean bean = (AdMobBean) unit("admob", "ca-rw", "reward_interstitial");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before any load, showRewarded leaves the listener unset.
        bean.showRewarded(activity, spy);
        assertNull(bean.listener);
        bean.loadAd(app);
        idle();
        assertTrue(bean.isAdReady());
        bean.showRewarded(activity, spy);
        idle();
        // A loaded rewarded ad reports show, then the reward, then closed, and the listener given
        // to showRewarded is kept.
        assertEquals("[show, reward, closed]", spy.calls.toString());
        assertSame(spy, bean.listener);
    }
}
