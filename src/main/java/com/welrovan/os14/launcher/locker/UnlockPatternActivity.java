/*
 * Shows a message above a three-by-three dot grid; PatternView turns touches into a string of dot
 * indexes and hands it to onPatternDrawn when the finger lifts. That method checks the string
 * against the stored pattern, stores it and the guest-mode switch in SettingData, and finishes on
 * success. The type extra from startUnlockActivity decides which way guest mode is switched.
 */
package com.welrovan.os14.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * The pattern screen that switches guest mode: type 1105 turns it on, 1106 off. The first pattern
 * drawn (4 dots or more) becomes the guest-mode pattern; later ones must match it.
 */
public class UnlockPatternActivity extends Activity {

    /**
     * Intent extra holding the switch type read by onPatternDrawn.
     */
    static final String EXTRA_TYPE = "extra_unlock_type";
    /** The dots drawn so far, as indexes 0-8 row by row. */
    final StringBuilder mPattern = new StringBuilder();
    private TextView mMessage;

    public static void startUnlockActivity(Context context, int type, String title, String tip) {
        context.startActivity(new Intent(context, UnlockPatternActivity.class).putExtra(EXTRA_TYPE, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mMessage = new TextView(this);
        mMessage.setText(R.string.guest_pattern_draw);
        // Padding in raw pixels, not scaled for density.
        mMessage.setPadding(48, 48, 48, 48);
        root.addView(mMessage);
        root.addView(new PatternView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    /** A pattern not saved yet is saved; a wrong one is refused. */
    void onPatternDrawn(String pattern) {
        String saved = SettingData.getString(this, "pref_guest_mode_pattern", "");
        // && binds tighter than ||: refused when shorter than 4 dots, or when a saved pattern
        // exists and differs. With "0124" saved, "012" fails as too short, "0125" fails as
        // different; with none saved, "0482" is accepted.
        if (pattern.length() < 4 || !saved.isEmpty() && !saved.equals(pattern)) {
            mMessage.setText(R.string.guest_pattern_wrong);
            return;
        }
        // Rewritten on every success; on a match the value is unchanged.
        SettingData.setString(this, "pref_guest_mode_pattern", pattern);
        // Any type other than 1105, including a missing extra, turns guest mode off.
        SettingData.setCommonEnableGuestMode(this, getIntent().getIntExtra(EXTRA_TYPE, 0) == 1105);
        finish();
    }

    /** Nine dots; a finger drawn over them picks each once. */
    private class PatternView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PatternView() {
            super(UnlockPatternActivity.this);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Maps the touch to a third of the view: width 900 and x 650 give 650*3/900, 2.16, so
            // column 2; x past the width gives 3 and fails the check below.
            int col = (int) (event.getX() * 3 / getWidth());
            int row = (int) (event.getY() * 3 / getHeight());
            // Indexes are single digits 0-8, so searching the string for one finds that dot only.
            String dot = String.valueOf(row * 3 + col);
            // Each dot is added once; passing over it again adds nothing.
            if (col >= 0 && col < 3 && row >= 0 && row < 3 && mPattern.indexOf(dot) < 0) {
                mPattern.append(dot);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onPatternDrawn(mPattern.toString());
                // Cleared after every lift, so each attempt starts empty.
                mPattern.setLength(0);
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < 9; i++) {
                // Dots in the pattern are drawn blue, the others grey.
                mPaint.setColor(mPattern.indexOf(String.valueOf(i)) < 0 ? Color.GRAY : 0xFF2979FF);
                // Each dot sits at the centre of its third of the view, with a radius of one
                // fifteenth of the width.
                canvas.drawCircle((i % 3 + 0.5f) * getWidth() / 3, (i / 3 + 0.5f) * getHeight() / 3, getWidth() / 15f, mPaint);
            }
        }
    }
}
