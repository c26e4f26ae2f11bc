/*
 * Moves crop handles and reads back the window held in the static Edge coordinates, inside a 1000
 * by 800 image. moveEdge keeps a fixed width-to-height ratio, while moveEdgeWithin moves freely.
 * The last argument acts as a snap distance: 995, 797 within 10 lands on the corner 1000, 800.
 * Because the edges are shared static state, each test starts from the window that @Before sets.
 */
package com.welrovan.os14.cropper.cropwindow.handle;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropHandleTest {

    private final Rect image = new Rect(0, 0, 1000, 800);

    @Before
    public void window() {
        set(100, 50, 300, 250);
    }

    private static void set(float l, float t, float r, float b) {
        Edge.LEFT.setCoordinate(l);
        Edge.TOP.setCoordinate(t);
        Edge.RIGHT.setCoordinate(r);
        Edge.BOTTOM.setCoordinate(b);
    }

    private static void assertWindow(float l, float t, float r, float b) {
        // The 0.01 tolerance allows fractional results such as 982.67.
        assertEquals(l, Edge.LEFT.getCoordinate(), 0.01f);
        assertEquals(t, Edge.TOP.getCoordinate(), 0.01f);
        assertEquals(r, Edge.RIGHT.getCoordinate(), 0.01f);
        assertEquals(b, Edge.BOTTOM.getCoordinate(), 0.01f);
    }

    @Test
    public void fixedRatioEdgeDragKeepsRatioInsideImage() {
        // Growing the width by 200 spreads the height by 100 each way; top would be at -50, so it
        // snaps to 0 and the bottom shifts down by the same amount.
        CropHandle.RIGHT.moveEdge(500, 150, 1f, image, 5);
        assertWindow(100, 0, 500, 400);

        set(100, 300, 300, 500);
        CropHandle.BOTTOM.moveEdge(200, 700, 1f, image, 5);
        // Height 400: left and right spread by 100 each; left lands at 0 exactly.
        assertWindow(0, 300, 400, 700);
    }

    @Test
    public void fixedRatioEdgeDragStopsWhereTheOtherSideStillFitsTheImage() {
        // At 1:1 the width stops at the image's height, 800; at 2:1 the height at half its width.
        set(0, 0, 1000, 500);
        CropHandle.RIGHT.moveEdge(990, 100, 1f, image, 5);
        assertWindow(0, 0, 800, 800);
        set(100, 100, 500, 500);
        // A width of 800 from left 100 puts the right edge at 900; the 800 height centred on 300
        // would span -100 to 700, so it shifts to 0 to 800.
        CropHandle.RIGHT.moveEdge(1100, 300, 1f, image, 10);
        assertWindow(100, 0, 900, 800);
        set(100, 100, 500, 300);
        // Height 800 would need width 1600, so the height stops at 500 with width 1000; centred on
        // 300 that spans -200 to 800, shifted to 0 to 1000.
        CropHandle.BOTTOM.moveEdge(300, 900, 2f, image, 10);
        assertWindow(0, 100, 1000, 600);
        // The top snaps to the image; float rounding at 4:3 must not skip moving the window right.
        set(137, 410, 573, 737);
        // Height 737 needs width 982.67; centred on 355 it would start at -136.33, so it shifts
        // right to 0.
        CropHandle.TOP.moveEdge(28, -148, 4f / 3f, image, 10);
        assertWindow(0, 0, 982.67f, 737);
    }

    @Test
    public void fixedRatioDragKeepsBothSidesAtTheMinimum() {
        // At 2:1 a 40 px height needs an 80 px width.
        set(200, 150, 600, 350);
        // Dragging right past the left edge leaves the 80 by 40 minimum, centred vertically on
        // 250.
        CropHandle.RIGHT.moveEdge(100, 250, 2f, image, 10);
        assertWindow(200, 230, 280, 270);
        set(200, 150, 600, 350);
        CropHandle.BOTTOM_RIGHT.moveEdge(100, 100, 2f, image, 10);
        assertWindow(200, 150, 280, 190);
    }

    @Test
    public void freeCornerDragSnapsToImageCorner() {
        CropHandle.BOTTOM_RIGHT.moveEdgeWithin(995, 797, image, 10);
        assertWindow(100, 50, 1000, 800);
        CropHandle.TOP_LEFT.moveEdgeWithin(400, 500, image, 10);
        // Clamped to the minimum size against the opposite edges.
        assertWindow(400, 500, 1000, 800);
    }

    @Test
    public void fixedRatioCornerDerivesTheOtherEdge() {
        CropHandle.BOTTOM_RIGHT.moveEdge(500, 0, 2f, image, 5);
        assertWindow(100, 50, 500, 250);
        CropHandle.BOTTOM_RIGHT.moveEdge(1000, 0, 0.5f, image, 5);
        // Bottom would be 1850: it snaps to the image and the right edge follows the ratio.
        assertWindow(100, 50, 475, 800);
        // A drag straight down asks for the larger window, so y leads and the width follows.
        set(200, 150, 600, 450);
        // The x drag gives 400 by 300 and the y drag 733.33 by 550; the larger wins, so the right
        // edge lands at 200 + 733.33.
        CropHandle.BOTTOM_RIGHT.moveEdge(600, 700, 4f / 3f, image, 10);
        assertWindow(200, 150, 933.33f, 700);
    }

    @Test
    public void centerMovesWindowWithoutResizing() {
        CropHandle.CENTER.moveEdgeWithin(500, 400, image, 5);
        assertWindow(400, 300, 600, 500);
        // A 200 px window centred on 990, 10 would stick out right and top, so it is pushed back
        // inside at full size.
        CropHandle.CENTER.moveEdge(990, 10, 1f, image, 5);
        assertWindow(800, 0, 1000, 200);
    }
}
