package com.welrovan.os14.lottery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.theme.store.util.WallpaperUtil;
import com.welrovan.os14.launcher.util.FileUtil;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotteryActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lottery_spin", Context.MODE_PRIVATE);
    }

    private static LotteryActivity start() {
        return Robolectric.buildActivity(LotteryActivity.class).setup().get();
    }

    private static float wheelRotation(LotteryActivity a) {
        return a.findViewById(R.id.iv_lottery_turntable).getRotation();
    }

    @Test
    public void startShowsTenSpinsLeft() {
        // With no stored preferences a day starts with 10 spins.
        assertEquals("You have 10 spins left today", start().spinLeftText.getText().toString());
    }

    @Test
    public void goSpendsOneSpinTurnsWheelAndShowsResult() {
        LotteryActivity a = start();
        a.goButton.performClick();
        // Five seconds of looper time lets the wheel animation end on targetRotation and the
        // result dialog show. A spin costs one of the 10. An extra-spins result (type 4) also adds
        // extraSpinCount.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(a.resultType == 4 ? 9 + a.extraSpinCount : 9, a.spinCount);
        assertEquals(a.spinCount, prefs().getInt("spin_num", -1));
        assertEquals(a.targetRotation, wheelRotation(a), 0.01f);
        assertTrue(a.dialog.isShowing());
    }

    @Test
    public void extraSpinsResultAddsOneToThreeSpinsAndSavesThem() {
        LotteryActivity a = start();
        // Forces an extra-spins result without spinning. Starting from 10, the bonus must be 1 to
        // 3, and spin_num, extra_spin_num and get_spin = 1 are all saved.
        a.resultType = 4;
        a.prizeIndex = 1;
        a.showResult();
        int bonus = a.spinCount - 10;
        assertTrue(bonus >= 1 && bonus <= 3);
        assertEquals(a.spinCount, prefs().getInt("spin_num", -1));
        assertEquals(bonus, prefs().getInt("extra_spin_num", -1));
        assertEquals(1, prefs().getInt("get_spin", -1));
    }

    @Test
    public void newDayResetsTheCountAndSameDayKeepsIt() {
        long now = System.currentTimeMillis();
        // A spin_time of now is the same day, so the stored 3 is kept.
        prefs().edit().putInt("spin_num", 3).putInt("get_spin", 2).putLong("spin_time", now).commit();
        assertEquals(3, start().spinCount);
        // 2 × 24 × 3600 × 1000 = 172,800,000 ms, a full two days back, so the stored date is on an
        // earlier day whatever the time of day. This resets the count to 10 and get_spin to 0.
        prefs().edit().putLong("spin_time", now - 2 * 24 * 3600 * 1000L).commit();
        assertEquals(10, start().spinCount);
        assertEquals(10, prefs().getInt("spin_num", -1));
        assertEquals(0, prefs().getInt("get_spin", -1));
    }

    @Test
    public void goWithNoSpinsOrNoNetworkShowsToastAndSavesNothing() {
        // Zero spins today: tapping Go only shows no_spin_today and leaves spin_num at 0.
        prefs().edit().putInt("spin_num", 0).putLong("spin_time", System.currentTimeMillis()).commit();
        LotteryActivity a = start();
        a.goButton.performClick();
        assertEquals(a.getString(R.string.no_spin_today), ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().getInt("spin_num", -1));

        // Cleared preferences would give 10 spins, so here only the missing network stops the
        // spin: no spin_num is saved, the wheel does not turn and no dialog shows.
        prefs().edit().clear().commit();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        LotteryActivity b = start();
        b.goButton.performClick();
        assertEquals(b.getString(R.string.no_network_text), ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(prefs().contains("spin_num"));
        assertEquals(0f, wheelRotation(b), 0f);
        assertFalse(b.dialog.isShowing());
    }

    @Test
    public void themeAndWallpaperPrizesShowTheirPreviewAndOpenClaimsThem() throws Exception {
        // The file named owned and the min_version 99 entry set up two themes that must be left
        // out, so only Neon is in themeList, at position 0.
        new File(FileUtil.THEME_FILE_PATH).mkdirs();
        new File(FileUtil.THEME_FILE_PATH + "owned").createNewFile();
        String img = "file://" + FileUtil.BASE_PATH + "preview.png";
        // An 8x8 PNG on disk serves as the preview for every theme and wallpaper entry.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(FileUtil.BASE_PATH + "preview.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        write(ThemeConfigService.CONFIG_FILE, "{\"themes\":["
                + "{\"package_name\":\"com.welrovan.theme.owned\",\"theme_preview\":\"" + img + "\"},"
                + "{\"package_name\":\"com.welrovan.theme.later\",\"theme_preview\":\"" + img + "\",\"min_version\":99},"
                + "{\"package_name\":\"com.welrovan.theme.neon\",\"theme_name_en\":\"Neon\",\"theme_preview\":\""
                + img + "\",\"apk_url\":\"https://example.com/neon.apk\"}]}");
        write(WallpaperUtil.CONFIG_FILE, "{\"wallpapers\":[{\"thumb\":\"" + img + "\",\"url\":\"" + img + "\"}]}");
        LotteryActivity a = start();
        assertEquals(1, a.themeList.size());
        assertEquals(0, a.themeList.get(0).mPosition);

        // Type 2 is a theme prize. Once the preview is ready, the dialog shows Neon, and Open
        // starts a view of its apk_url and closes the dialog.
        a.resultType = 2;
        a.showResult();
        awaitPreview(a);
        a.showResultDialog();
        assertEquals(View.VISIBLE, a.themeContainer.getVisibility());
        assertEquals("Neon", a.themeNameText.getText().toString());
        a.openButton.performClick();
        assertEquals(Uri.parse("https://example.com/neon.apk"), shadowOf(a).getNextStartedActivity().getData());
        assertFalse(a.dialog.isShowing());

        // Type 3 is a wallpaper prize. Open asks to set the image through ACTION_ATTACH_DATA with
        // the preview URI, then closes the dialog.
        a.resultType = 3;
        a.showResult();
        awaitPreview(a);
        a.showResultDialog();
        assertEquals(View.VISIBLE, a.themeContainer.getVisibility());
        a.openButton.performClick();
        Intent setAs = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.parse(img), setAs.getData());
        assertFalse(a.dialog.isShowing());

        // A preview that fails to load leaves the no-prize view.
        a.wallpaperList.get(0).WallpaperUri = img + ".missing";
        a.showResult();
        // Waits a fixed 20 × 50 ms instead of polling prizeReady, both sleeping and running the
        // looper, before checking that the failed load left the no-prize view.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        a.showResultDialog();
        assertEquals(View.GONE, a.themeContainer.getVisibility());
        assertEquals(a.getString(R.string.no_spin), a.bonusText.getText().toString());
    }

    private static void awaitPreview(LotteryActivity a) throws InterruptedException {
        // Polls prizeReady for up to 100 rounds, about 5 s. Each round lets real time pass and
        // also runs main-looper work due in that time.
        for (int i = 0; i < 100 && !a.prizeReady; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(a.prizeReady);
    }

    private static void write(String path, String text) throws Exception {
        // Overwrites the file with the text encoded as UTF-8.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
