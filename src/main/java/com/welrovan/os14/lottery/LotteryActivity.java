/*
 * Runs a daily lucky-spin screen. onCreate loads the spin counts stored in SharedPreferences,
 * resets them when a new calendar day starts, wires the Go button, builds the result dialog and
 * the animators, and loads the theme and wallpaper prize lists. A Go tap spends a spin and calls
 * showResult to fill the dialog before the turntable turns. When the rotation ends,
 * showResultDialog shows the dialog and refreshes the spin-left text. The fields are
 * package-visible so the listener classes can read and change spinning, spinCount, prizeReady and
 * the result indices.
 */
package com.welrovan.os14.lottery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrovan.os14.analytics.EventTracker;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.Utilities;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.theme.store.beans.ThemeDataBeans;
import com.welrovan.os14.launcher.theme.store.beans.WallpaperDataBeans;
import com.welrovan.os14.launcher.theme.store.util.WallpaperUtil;
import com.welrovan.os14.launcher.util.AppUtil;
import com.welrovan.os14.launcher.util.FileUtil;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class LotteryActivity extends Activity {

    /* SharedPreferences */
    SharedPreferences prefs;
    /**
     * These are keys in the lottery_spin preferences file. GoClickListener writes spin_num as a
     * literal, so both places must change together.
     */
    private final String spinNumKey = "spin_num";
    private final String extraSpinNumKey = "extra_spin_num";
    private final String spinTimeKey = "spin_time";
    private final String getSpinKey = "get_spin";
    /**
     * This is the spin count granted at the start of each day. onCreate also treats a count equal
     * to this value as needing a fresh timestamp.
     */
    private final int DEFAULT_SPIN_COUNT = 10;

    /* UI elements */
    private ImageView turntableImage;
    ImageView goButton;
    TextView spinLeftText;
    ViewGroup dialogContainer;
    View turntableResultContainer;
    View spinsContainer;
    View themeContainer;
    View buttonContainer;
    ImageView giftBoxImage;
    TextView bonusText;
    TextView messageText;
    TextView themeNameText;
    Button dismissButton;
    Button openButton;
    ImageView themePreview;
    ImageView wallpaperPreview;
    TextView themeMessageText;
    /**
     * Indexed by prizeIndex, which GoClickListener draws in 0..3, so this array must keep four
     * entries.
     */
    int[] giftBoxIcons = {
            R.drawable.ic_red_box,
            R.drawable.ic_blue_box,
            R.drawable.ic_purple_box,
            R.drawable.ic_green_box,
    };
    /* Turntable animation */
    ObjectAnimator rotationAnimator = null;
    AnimatorSet goAnimatorSet;
    /* Dialog */
    MaterialDialog dialog;
    int prizeIndex;
    int resultType;
    int spinCount;
    /**
     * Counts how many times extra spins were won today; it is persisted under get_spin.
     */
    int getSpinCount = 0;
    /**
     * Total bonus spins won today, persisted under extra_spin_num.
     */
    int extraSpinCount = 0;
    /**
     * SpinAnimatorListener sets and clears this flag. While it is true, GoClickListener ignores
     * taps and onResume skips the pulse.
     */
    boolean spinning = false;
    float targetRotation;
    /**
     * End angle of the turntable rotation, which is three full turns.
     */
    private final int FULL_TURN_DEGREES = 1080;

    /* Timer */
    Handler handler = new Handler();
    Runnable goPulseRunnable = new GoPulseRunnable(this);

    /* Theme and wallpaper list */
    List<ThemeDataBeans> themeList = new ArrayList<>();
    List<WallpaperDataBeans> wallpaperList = new ArrayList<>();
    /**
     * Stays -1 until showResult picks an entry from themeList; selectedWallpaperIndex works the
     * same way for wallpaperList.
     */
    int selectedThemeIndex = -1;
    int selectedWallpaperIndex = -1;
    boolean showingTheme = false;
    boolean showingWallpaper = false;
    /**
     * showResult clears this flag when it prepares a theme or wallpaper result. If it is not true
     * again when the spin ends, showResultDialog falls back to the no-prize view.
     */
    boolean prizeReady = true;
    /**
     * Set at the end of onCreate; GoClickListener picks its resultType range from this flag.
     */
    boolean configLoaded = false;


    /**
     * Start luck and spin activity.
     *
     * @param context Context used to start activity.
     */
    public static void start(Context context) {
        EventTracker.logEvent(context, "jackpot_click_from_drawer_icon");
        Intent intent = new Intent(context, LotteryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);

        // The counts survive restarts, and the first launch gets DEFAULT_SPIN_COUNT.
        prefs = getSharedPreferences("lottery_spin", MODE_PRIVATE);
        spinCount = prefs.getInt(spinNumKey, DEFAULT_SPIN_COUNT);
        getSpinCount = prefs.getInt(getSpinKey, 0);
        extraSpinCount = prefs.getInt(extraSpinNumKey, 0);
        // A full count means no spin has been used yet, so the timestamp is refreshed on each
        // launch until the first spin.
        if (spinCount == DEFAULT_SPIN_COUNT) {
            prefs.edit().putLong(spinTimeKey, System.currentTimeMillis()).apply();
        }

        // All counts reset when the stored timestamp falls on a different day of the year or a
        // different year. Comparing both fields handles a year change: stored Dec 31 (day 365)
        // against today Jan 1 (day 1) differs. A missing timestamp reads as 0, the epoch.
        if (spinCount != DEFAULT_SPIN_COUNT) {
            long t = prefs.getLong(spinTimeKey, 0);
            Calendar calendar = Calendar.getInstance();
            int today = calendar.get(Calendar.DAY_OF_YEAR);
            int thisYear = calendar.get(Calendar.YEAR);
            // The calendar is reused for the stored time only after today's fields have been read
            // from it.
            calendar.setTimeInMillis(t);
            if (today != calendar.get(Calendar.DAY_OF_YEAR) || thisYear != calendar.get(Calendar.YEAR)) {
                prefs.edit().putLong(spinTimeKey, System.currentTimeMillis()).apply();
                prefs.edit().putInt(spinNumKey, DEFAULT_SPIN_COUNT).apply();
                prefs.edit().putInt(getSpinKey, 0).apply();
                prefs.edit().putInt(extraSpinNumKey, 0).apply();
                spinCount = DEFAULT_SPIN_COUNT;
                getSpinCount = 0;
                extraSpinCount = 0;
            }
        }

        turntableImage = (ImageView) findViewById(R.id.iv_lottery_turntable);
        goButton = (ImageView) findViewById(R.id.iv_lottery_go_btn);
        spinLeftText = (TextView) findViewById(R.id.tv_spin_left);
        // The highlight runs from index 8 up to ten characters before the end. The text in the
        // string resource around the count must keep those lengths, and showResultDialog repeats
        // this formatting.
        String text = String.format(getResources().getString(R.string.text_lottery_spin_left), spinCount);
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ffeb3b")), 8, text.length() - 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spinLeftText.setText(s);

        goButton.setOnClickListener(new GoClickListener(this));

        // -- Dialog
        LayoutInflater inflater = getLayoutInflater();
        // The dialog content is inflated once and reused for every result; showResult switches its
        // sections on and off.
        View contentView = inflater.inflate(R.layout.lottery_result_dialog, null);
        dialogContainer = (ViewGroup) contentView.findViewById(R.id.dialog_container);
        turntableResultContainer = contentView.findViewById(R.id.turntable_result_container);
        spinsContainer = contentView.findViewById(R.id.spins_or_nothing_container);
        themeContainer = contentView.findViewById(R.id.theme_or_wallpaper_container);
        buttonContainer = contentView.findViewById(R.id.button_container);
        giftBoxImage = (ImageView) contentView.findViewById(R.id.iv_gift_box_color);
        bonusText = (TextView) contentView.findViewById(R.id.tv_spin_bonus);
        messageText = (TextView) contentView.findViewById(R.id.tv_spin_message);
        dismissButton = (Button) contentView.findViewById(R.id.btn_dismiss_dialog);
        openButton = (Button) contentView.findViewById(R.id.btn_open_theme_or_wallpaper);
        wallpaperPreview = (ImageView) contentView.findViewById(R.id.iv_wallpaper_preview_or_blur_theme);
        themePreview = (ImageView) contentView.findViewById(R.id.iv_theme_preview);
        themeNameText = (TextView) contentView.findViewById(R.id.tv_theme_name);
        themeMessageText = (TextView) contentView.findViewById(R.id.tv_theme_or_wallpaper_msg);
        dismissButton.setOnClickListener(new DismissClickListener(this));
        dialog = new MaterialDialog(this);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        // A transparent background, so only the inflated content is visible.
        dialog.setBackground(new ColorDrawable(0));
        dialog.setView(contentView);
        openButton.setOnClickListener(new OpenButtonClickListener(this));

        // The Go pulse squashes the button one way, then the other. Calling setDuration on an
        // AnimatorSet applies to each child, so the 100 ms set on each step is replaced and each
        // step runs 200 ms.
        if (goButton != null) {
            if (goAnimatorSet != null) {
                goAnimatorSet.cancel();
                goAnimatorSet = null;
            }
            goAnimatorSet = new AnimatorSet();
            AnimatorSet animatorSetXY = new AnimatorSet();
            animatorSetXY.playTogether(
                    ObjectAnimator.ofFloat(goButton, View.SCALE_Y, 1f, 0.5f, 1f),
                    ObjectAnimator.ofFloat(goButton, View.SCALE_X, 1f, 1.5f, 1f)
            );
            animatorSetXY.setDuration(100);
            AnimatorSet animatorSetYX = new AnimatorSet();
            animatorSetYX.playTogether(
                    ObjectAnimator.ofFloat(goButton, View.SCALE_X, 1f, 0.5f, 1f),
                    ObjectAnimator.ofFloat(goButton, View.SCALE_Y, 1f, 1.5f, 1f)
            );
            animatorSetYX.setDuration(100);
            goAnimatorSet.playSequentially(animatorSetYX, animatorSetXY);
            goAnimatorSet.setDuration(200);
            goAnimatorSet.addListener(new GoPulseAnimatorListener(this));
        }

        if (turntableImage != null) {
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
                rotationAnimator = null;
            }
            // Rotates the turntable from 0 to three full turns; SpinAnimatorListener reacts to its
            // start, repeat, cancel and end.
            rotationAnimator = ObjectAnimator.ofFloat(turntableImage, View.ROTATION, 0, FULL_TURN_DEGREES);
            rotationAnimator.addListener(new SpinAnimatorListener(this));
        }

        // Both prize lists are filled before configLoaded is set. A null or empty wallpaper config
        // leaves wallpaperList empty.
        loadThemes();
        String configStr = WallpaperUtil.getOnLineWallpaperConfig();
        if (configStr != null && !configStr.isEmpty()) {
            wallpaperList = WallpaperUtil.getOnLineWallpaperUri(configStr);
        }
        configLoaded = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (goAnimatorSet != null) {
            goAnimatorSet.cancel();
            goAnimatorSet = null;
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        handler.removeCallbacks(goPulseRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Queues the Go pulse one second after resuming, but only while idle with spins left.
        if (!spinning && spinCount != 0) {
            handler.postDelayed(goPulseRunnable, 1000);
        }
    }


    /**
     * Fills themeList from the themes array of the theme config JSON. It keeps entries whose
     * min_version is at most the app's version code and whose preview file is not already on disk.
     * Entries go into a cache that is copied only after the whole array parses, so a JSON error
     * adds nothing. A failed or null config read also leaves the list untouched.
     */
    private void loadThemes() {
        String str = null;

        try {
            str = ThemeConfigService.getThemeConfig();
        } catch (Exception e) {
        }
        if (str == null) {
            return;
        }

        ArrayList<ThemeDataBeans> cache = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(str).getJSONArray("themes");
            int position = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A missing min_version reads as 0, so the entry passes for any non-negative
                // version code.
                if (jsonObject.optInt("min_version") <= AppUtil.getVersionCode(this)) {
                    ThemeDataBeans themeDataBeans = new ThemeDataBeans();
                    themeDataBeans.mThemePackageName = jsonObject.optString("package_name");
                    themeDataBeans.mThemeName = jsonObject.optString(AppUtil.isChineseLang() ? "theme_name_cn" : "theme_name_en");
                    themeDataBeans.mImgFilePath = FileUtil.THEME_FILE_PATH;
                    themeDataBeans.mImgUrl = jsonObject.optString("theme_preview");
                    themeDataBeans.mNewHotType = jsonObject.optInt("new_hot_tag");
                    themeDataBeans.mImgZipUrl = jsonObject.optString("apk_url");
                    themeDataBeans.mIsNewStyleTheme = true;
                    String pkgName = themeDataBeans.mThemePackageName.substring(19);
                    if (!new File(themeDataBeans.mImgFilePath + pkgName).exists()) {
                        // mPosition numbers the kept entries consecutively from 0. For example, if
                        // the second of three entries already has a file, the other two get 0 and
                        // 1.
                        themeDataBeans.mPosition = position;
                        cache.add(themeDataBeans);
                        position++;
                    }
                }
            }

            for (ThemeDataBeans bean : cache) {
                themeList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the dialog content for resultType before the turntable animates. For extra spins it
     * also credits and persists the bonus right away. Theme and wallpaper results clear
     * prizeReady, and their image loads are given callbacks that hold this activity.
     */
    void showResult() {
        // Only index 0 is checked; a different first child is removed so the turntable result
        // container is the one shown.
        if (dialogContainer.getChildCount() > 0 && !dialogContainer.getChildAt(0).equals(turntableResultContainer)) {
            dialogContainer.removeViewAt(0);
        }
        turntableResultContainer.setVisibility(View.VISIBLE);

        // 1: nothing, 2: theme, 3: wallpaper, 4: extra spins, anything else: nothing
        switch (resultType) {
            case 1:
                showNoPrizeResult();
                themeContainer.setVisibility(View.GONE);
                break;
            case 2:
                spinsContainer.setVisibility(View.GONE);
                themeContainer.setVisibility(View.VISIBLE);
                showingTheme = true;
                showingWallpaper = false;
                prizeReady = false;
                ThemeDataBeans theBean;
                if (!themeList.isEmpty()) {
                    // Gives a uniform index in 0..size-1 because Math.random() is below 1; for
                    // example, size 3 and 0.7 give 2.
                    selectedThemeIndex = (int) (themeList.size() * Math.random());
                    theBean = themeList.get(selectedThemeIndex);
                    if (theBean.mImgUrl.isEmpty()) {
                        showNoPrizeResult();
                    } else {
                        // load theme
                        themeNameText.setVisibility(View.VISIBLE);
                        themePreview.setVisibility(View.VISIBLE);
                        themeNameText.setText(theBean.mThemeName);
                        themeMessageText.setText(R.string.get_theme);
                        // Clears any earlier wallpaper so the shared preview slot cannot show a
                        // stale image behind the theme.
                        wallpaperPreview.setImageDrawable(null);
                        wallpaperPreview.setVisibility(View.INVISIBLE);
                        Picasso.with(this)
                                .load(theBean.mImgUrl)
                                .placeholder(R.drawable.theme_default_background)
                                .into(themePreview, new ThemeLoadCallback(this));
                    }
                } else {
                    showNoPrizeResult();
                }
                break;
            case 3:
                spinsContainer.setVisibility(View.GONE);
                themeContainer.setVisibility(View.VISIBLE);
                showingTheme = false;
                showingWallpaper = true;
                prizeReady = false;
                // An empty list leaves the views as they are here, but prizeReady stays cleared,
                // so showResultDialog swaps in the no-prize view when the spin ends.
                if (!wallpaperList.isEmpty()) {
                    selectedWallpaperIndex = (int) (wallpaperList.size() * Math.random());
                    WallpaperDataBeans wallpaperBean = wallpaperList.get(selectedWallpaperIndex);
                    if (wallpaperBean.WallpaperThumbUri.isEmpty()) {
                        showNoPrizeResult();
                    } else {
                        themeNameText.setVisibility(View.GONE);
                        themePreview.setVisibility(View.INVISIBLE);
                        wallpaperPreview.setVisibility(View.VISIBLE);
                        String wallpaperLabel = getResources().getString(R.string.get_wallpaper);
                        SpannableStringBuilder w = new SpannableStringBuilder(wallpaperLabel);
                        // The colour span and the 15 dp size span share one range: from index 25
                        // to two characters before the end of the get_wallpaper string.
                        w.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5151")), 25, wallpaperLabel.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        w.setSpan(new AbsoluteSizeSpan(Utilities.pxFromDp(15, getResources().getDisplayMetrics())), 25, wallpaperLabel.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        themeMessageText.setText(w);
                        Picasso.with(this)
                                .load(wallpaperBean.WallpaperUri)
                                .placeholder(R.drawable.ic_images)
                                .into(wallpaperPreview, new WallpaperLoadCallback(this));
                    }
                }
                break;
            case 4:
                getSpinCount++;
                // The bonus is 1 to 3 spins (for example 0.5*3+1 = 2.5, cast to 2). It is added to
                // today's extra total and to the remaining count, and all three values are saved.
                // The spin-left label changes only in showResultDialog.
                int spinBonus = (int) (Math.random() * 3 + 1);
                extraSpinCount += spinBonus;
                spinCount += spinBonus;
                giftBoxImage.setImageResource(giftBoxIcons[prizeIndex]);
                bonusText.setText(String.format(getResources().getString(R.string.get_spin_num), spinBonus));
                messageText.setText(String.format(getResources().getString(R.string.spin_num_text), spinBonus, spinCount));
                prefs.edit().putInt(extraSpinNumKey, extraSpinCount).apply();
                prefs.edit().putInt(getSpinKey, getSpinCount).apply();
                prefs.edit().putInt(spinNumKey, spinCount).apply();
                spinsContainer.setVisibility(View.VISIBLE);
                themeContainer.setVisibility(View.GONE);
                break;
            default:
                showNoPrizeResult();
        }
    }

    /**
     * Switches the dialog to the no-prize view and logs it. It is used for resultType 1 and
     * unknown values, for missing or empty theme and wallpaper data, and by showResultDialog.
     */
    final void showNoPrizeResult() {
        EventTracker.logEvent(getApplicationContext(), "jackpot_click_go_show_para", "none");
        spinsContainer.setVisibility(View.VISIBLE);
        themeContainer.setVisibility(View.GONE);
        giftBoxImage.setImageResource(R.drawable.ic_luck_next_time);
        bonusText.setText(R.string.no_spin);
        messageText.setText(R.string.luck_next_time);
    }

    /**
     * Runs when the rotation ends. It keeps the soft keyboard hidden and checks prizeReady before
     * showing anything. It logs a theme or wallpaper that is actually shown, then shows the dialog
     * and refreshes the spin-left text with the current count.
     */
    void showResultDialog() {
        if (dialog != null) {
            if (dialog.getDialog() != null) {
                dialog.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }

            // A theme or wallpaper result whose prizeReady is still cleared when the spin ends is
            // replaced by the no-prize view.
            if ((showingTheme || showingWallpaper) && !prizeReady) {
                showNoPrizeResult();
                // Stops any pending wallpaper load so it cannot fill the preview after the
                // fallback.
                Picasso.with(this).cancelRequest(wallpaperPreview);
            }
            if (showingTheme && prizeReady) {
                EventTracker.logEvent(getApplicationContext(), "jackpot_click_go_show_para", "theme");
            } else if (showingWallpaper && prizeReady) {
                EventTracker.logEvent(getApplicationContext(), "jackpot_click_go_show_para", "wallpaper");
            }
            dialog.show();
        }

        // Uses the same formatting as onCreate, now showing the spin spent in GoClickListener plus
        // any bonus from showResult.
        String text = String.format(getResources().getString(R.string.text_lottery_spin_left), spinCount);
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ffeb3b")), 8, text.length() - 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spinLeftText.setText(s);
    }
}
