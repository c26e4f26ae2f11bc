/*
 * Opens a screen that lists the prime feature strings from a resource array, one per row, with no
 * other action. startActivity is the only way in that the code offers.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Lists what prime adds. Buying it is the billing service's part, which this build does not have. */
public class ABCPrimeFeaturesPrefActivity extends Activity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ABCPrimeFeaturesPrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // The rows come straight from R.array.prime_features, so changing that array changes the
        // list.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.prime_features)));
        setContentView(list);
    }
}
