/*
 * Drags the crop window as a whole. Both edges on each axis always get the same offset, so the
 * size never changes, and an edge that ends near an image side is pulled onto it.
 */
package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

/** Moves the whole crop window so its centre follows the touch, kept inside the image. */
final class CenterHandler extends HandleHelper {

    CenterHandler() {
        super(null, null);
    }

    @Override
    void moveEdge(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // The aspect ratio is ignored, since moving the window keeps its shape.
        moveEdgeWithin(x, y, imageRect, snapRadius);
    }

    @Override
    void moveEdgeWithin(float x, float y, Rect imageRect, float snapRadius) {
        // Offset from the current centre to the touch, so the centre jumps to the finger.
        float dx = x - (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2f;
        float dy = y - (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2f;
        shift(Edge.LEFT, Edge.RIGHT, dx, imageRect.left, imageRect.right, snapRadius);
        shift(Edge.TOP, Edge.BOTTOM, dy, imageRect.top, imageRect.bottom, snapRadius);
    }

    private static void shift(Edge low, Edge high, float offset, float min, float max, float snapRadius) {
        low.offset(offset);
        high.offset(offset);
        float newLow = low.getCoordinate();
        float newHigh = high.getCoordinate();
        // The low side wins when both are near. With image left 0 and snapRadius 10, LEFT at 5
        // gives an offset of -5, which puts LEFT at 0; an edge past the side is pulled back the
        // same way.
        if (newLow - min < snapRadius) {
            offset = min - newLow;
        } else if (max - newHigh < snapRadius) {
            offset = max - newHigh;
        } else {
            return;
        }
        low.offset(offset);
        high.offset(offset);
    }
}
