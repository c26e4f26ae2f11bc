/*
 * Exercises the live-effect renderer, the background effect and the effect picker under
 * Robolectric, with native graphics so bitmaps, PNG files and pixel reads are real. State that the
 * renderer keeps between frames is read back through field by reflection, because wrappers are
 * only built or released on the next onDrawFrame. The test image has a red left half and a blue
 * right half, so a pixel's colour tells which part of the image was drawn there. gravitySensor
 * adds a gravity sensor to the shadow SensorManager, so tests can count registered listeners and
 * push events to them.
 */
package com.tortadex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.parallax.ParallaxItem;
import com.tortadex.picmotion.PicMotionItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.welrovan.os14.launcher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveEffectsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** A PNG file, left half red, right half blue. */
    private String image(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The rectangle's right bound is exclusive, so at width 100 columns 0 to 49 are red and 50
        // to 99 stay blue; an odd width gives blue the extra column.
        canvas.drawRect(0, 0, w / 2, h, red);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Only fields declared on the runtime class are found, so an inherited field throws
     * NoSuchFieldException; setAccessible lets private fields be read.
     */
    private static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    private ShadowSensorManager gravitySensor() {
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        return sensors;
    }

    @Test
    public void rendererBuildsSizesAndReleasesWrappersOnFrames() throws Exception {
        ShadowSensorManager sensors = gravitySensor();
        LiveEffectRenderer renderer = new LiveEffectRenderer(context);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        // Three items go in, but the first frame yields two wrappers, background then parallax;
        // the breath-light item gets no wrapper in this list.
        renderer.setItems(new ArrayList<LiveEffectItem>(Arrays.asList(new BackgroundItem(image(100, 200), 1, true),
                new ParallaxItem(), new BreathLightItem(new int[] {Color.RED}))));
        assertNull(field(renderer, "effects")); // built on the next frame
        renderer.onDrawFrame(null);

        // The list is copied so the test keeps the old wrappers after setItem replaces the
        // renderer's list, and can check that they were released.
        List<LiveEffectWrapper> effects = new ArrayList<>((List<LiveEffectWrapper>) field(renderer, "effects"));
        assertEquals(2, effects.size());
        LiveEffectWrapper background = effects.get(0);
        LiveEffectWrapper parallax = effects.get(1);
        // The surface size was given before the items, yet both wrappers are sized after their
        // first frame and the background sees width 1080.
        assertTrue(background.isSized() && parallax.isSized());
        Object effect = field(background, "effect");
        assertEquals(1080, field(effect, "viewWidth"));
        // OpenGL never hands out texture name 0, so a positive name shows that the image was
        // uploaded.
        int texture = ((int[]) field(effect, "textures"))[0];
        assertTrue(texture > 0);
        renderer.onSurfaceCreated(null, null); // a new surface and GL context: the image is uploaded again
        renderer.onDrawFrame(null);
        assertNotEquals(texture, ((int[]) field(effect, "textures"))[0]);
        // The parallax x offset reads 1 without any setter call, while setOffsetY on the renderer
        // is forwarded to the effect.
        assertEquals(1f, field(parallax.getParallaxEffect(), "offsetX"));
        renderer.setOffsetY(0.25f);
        assertEquals(0.25f, field(parallax.getParallaxEffect(), "offsetY"));
        assertEquals(1, sensors.getListeners().size());

        // One item replaces the whole list; on the next frame the old wrappers drop their effects
        // and the gravity listener is unregistered.
        renderer.setItem(new PicMotionItem());
        renderer.onDrawFrame(null);
        assertNull(field(background, "effect"));
        assertNull(parallax.getParallaxEffect());
        assertEquals(0, sensors.getListeners().size());
        assertEquals(1, ((List<?>) field(renderer, "effects")).size());
    }

    @Test
    public void rendererPacesFramesNear16Ms() throws Exception {
        LiveEffectRenderer renderer = new LiveEffectRenderer(context);
        // The first frame starts the frame clock; the second blocks until about 16 ms have passed,
        // so deltaTime, in seconds, lands between 0.016 and 0.1.
        renderer.onDrawFrame(null);
        long start = System.nanoTime();
        renderer.onDrawFrame(null);
        assertTrue(System.nanoTime() - start >= 15000000L);
        float deltaTime = (Float) field(renderer, "deltaTime");
        assertTrue(deltaTime >= 0.016f && deltaTime < 0.1f);

        Thread.sleep(200);
        // startFrame resets the clock after the 200 ms pause, so the next delta stays under 0.1 s
        // instead of about 0.2 s.
        renderer.startFrame();
        renderer.onDrawFrame(null);
        assertTrue((Float) field(renderer, "deltaTime") < 0.1f);
    }

    @Test
    public void backgroundDrawsImageScaledAndCentredOnCanvas() throws Exception {
        BackgroundEffect effect = new BackgroundEffect(context);
        effect.setItem(new BackgroundItem(image(100, 100), 0, false));
        // Type 0 with a 100 by 100 image in a 108 by 192 view: the scale is the larger of 1.08 and
        // 1.92, so the image covers the view and overflows sideways.
        effect.setSize(108, 192);
        Bitmap target = Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888);
        effect.draw(new Canvas(target));
        // Scale 1.92 fills the height; the 192 px wide image starts at -42, so the halves meet at x 54.
        assertEquals(Color.RED, target.getPixel(52, 96));
        assertEquals(Color.BLUE, target.getPixel(56, 96));
        // The corners show that overflow: view x maps to image column (x + 42) / 1.92, so x 0 is
        // about 21.9 (red) and x 107 about 77.6 (blue).
        assertEquals(Color.RED, target.getPixel(0, 0));
        assertEquals(Color.BLUE, target.getPixel(107, 191));
    }

    @Test
    public void backgroundSetsGlQuadForImageAndViewAspect() throws Exception {
        BackgroundEffect effect = new BackgroundEffect(context);
        effect.setItem(new BackgroundItem(image(100, 200), 0, true));
        effect.setSize(1080, 1920);
        effect.initShaders();
        effect.drawGl();
        // Each quad keeps the image's width-to-height ratio, 0.5 here and 2 below, while one axis
        // matches the view: x 0.5625 is 1080 / 1920 with y overflowing to 1.125, and for the wide
        // image y is 1 with x overflowing to 2.
        float x = 0.5625f, y = 1.125f;
        assertArrayEquals(new float[] {-x, y, 0, -x, -y, 0, x, y, 0, x, -y, 0},
                (float[]) field(effect, "vertexCoords"), 1e-5f);

        int texture = ((int[]) field(effect, "textures"))[0];
        // A new item on the same effect makes the next drawGl upload a fresh texture and recompute
        // the quad.
        effect.setItem(new BackgroundItem(image(200, 100), 0, true));
        effect.drawGl();
        assertNotEquals(texture, ((int[]) field(effect, "textures"))[0]);
        assertArrayEquals(new float[] {-2, 1, 0, -2, -1, 0, 2, 1, 0, 2, -1, 0},
                (float[]) field(effect, "vertexCoords"), 1e-5f);
    }

    @Test
    public void gravityMovesTypes1And2AndStopsOnPause() throws Exception {
        ShadowSensorManager sensors = gravitySensor();
        String path = image(100, 100);
        new BackgroundEffect(context).setItem(new BackgroundItem(path, 0, true));
        assertEquals(0, sensors.getListeners().size());

        // Type 1 is clamped at 1 g to 0.2; type 2 maps 0.5 g to 9 degrees. y is negated.
        float[][] values = {{19.6f, -4.9f, 0}, {4.9f, 4.9f, 0}};
        // Type 1: x is 19.6, 2 g, clamped to 1 g for 0.2; y is -0.5 g, negated to 0.1. Type 2: 0.5
        // g gives 9 on x and -9 on y, so 18 degrees per g.
        float[][] offsets = {{0.2f, 0.1f}, {9f, -9f}};
        for (int type = 1; type <= 2; type++) {
            BackgroundEffect effect = new BackgroundEffect(context);
            effect.setItem(new BackgroundItem(path, type, true));
            effect.setSize(1080, 1920);
            // setItem registers the listener, and the count is 1 on each pass because onPause
            // removed the previous effect's listener.
            assertEquals(1, sensors.getListeners().size());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY)).setValues(values[type - 1]).build());
            // The offset moves toward its target over successive frames, so 200 draws let it
            // settle within the 1e-3 tolerance.
            for (int i = 0; i < 200; i++) {
                effect.drawGl();
            }
            assertArrayEquals(offsets[type - 1], (float[]) field(effect, "offset"), 1e-3f);
            effect.onPause();
            assertEquals(0, sensors.getListeners().size());
        }
    }

    @Test
    public void pickerSelectsBreathLightAndPreviewsItsColours() {
        LiveEffectSettingActivity activity = Robolectric.buildActivity(LiveEffectSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.live_effect_list);
        // Four effects are listed, the third being the gravity tilt entry, and a BackgroundItem is
        // selected when the screen opens.
        assertEquals(4, list.getChildCount());
        assertEquals("Gravity tilt", ((TextView) list.getChildAt(2)).getText().toString());
        assertTrue(activity.selectedItem instanceof BackgroundItem);

        list.getChildAt(3).performClick();
        BreathLightItem item = (BreathLightItem) activity.selectedItem;
        // assertSame shows that the activity holds the item's own colour array rather than a copy.
        assertSame(item.getColors(), activity.breathLightColors);
        LiveEffectPreviewView preview = activity.previewView;
        Bitmap shot = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(shot));
        // Two pixels in from the preview's left edge, at mid-height, the first colour of the
        // selected breath light is drawn.
        assertEquals(item.getColors()[0], shot.getPixel(2, preview.getHeight() / 2));
    }
}
