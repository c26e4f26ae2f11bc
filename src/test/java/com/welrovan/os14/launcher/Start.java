/*
 * Holds a screenshot test that runs only on request, plus installApp, which the other tests here
 * use to register fake launchable apps.
 */
package com.welrovan.os14.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts one screen as Android would, draws its window to target/&lt;Activity&gt;.png and prints the texts shown.
 * Run on request only: {@code mvn -q test -Dtest=Start -Dactivity=<class> [-Dapps=Mail,Maps]}; -Dapps registers
 * launchable apps with those labels first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // With no apps property this splits to one empty string, and the isEmpty check skips it.
        // Blank entries such as "Mail,,Maps" are also skipped.
        for (String label : System.getProperty("apps", "").split(",")) {
            if (!label.isEmpty()) {
                installApp(label);
            }
        }
        // The activity property is required: Class.forName(null) throws NullPointerException, and
        // asSubclass throws ClassCastException for a class that is not an Activity.
        Class<? extends Activity> cls = Class.forName(System.getProperty("activity")).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // Posted work runs before drawing so the decor view is laid out. A zero width or height
        // would make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream needs the target
        // folder to exist already.
        File png = new File("target", cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        printTexts(root);
    }

    /** Registers a launchable app named label (package com.example.&lt;label&gt;) with the shadow PackageManager. */
    public static ComponentName installApp(String label) {
        // The label is lowercased and stripped of everything but a-z and 0-9, so "App S" becomes
        // com.example.apps. Labels that reduce to the same text share one package.
        String pkg = "com.example." + label.toLowerCase().replaceAll("[^a-z0-9]", "");
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Returns the existing ActivityInfo if the component is already registered, so installing
        // twice just sets the labels again.
        android.content.pm.ActivityInfo info = shadowOf(pm).addActivityIfNotPresent(cn);
        info.nonLocalizedLabel = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.exported = true;
        shadowOf(pm).addIntentFilterForActivity(cn, new android.content.IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});
        return cn;
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, and empty texts are not printed.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
