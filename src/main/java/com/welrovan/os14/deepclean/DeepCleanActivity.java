/*
 * Activity that only places DeepCleanFragment over its content area.
 */
package com.welrovan.os14.deepclean;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Hosts the deep clean screen.
 */
public class DeepCleanActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new DeepCleanFragment()).commit();
        }
    }
}
