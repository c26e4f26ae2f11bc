/*
 * Corner drag at a fixed ratio, built from Edge's adjustCoordinate, adjustForAspectRatio and
 * snapToRect on the shared coordinates.
 */
package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

/**
 * Drags a corner in fixed-ratio mode: the edge whose touch coordinate asks for the larger window at
 * the ratio follows it and the other edge is derived from the ratio; when that leaves the image, the
 * derived edge snaps and the leading one is derived.
 */
final class CornerHandler extends HandleHelper {

    CornerHandler(Edge horizontalEdge, Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }

    @Override
    void moveEdge(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // The window size the touch asks for, measured from the fixed opposite edges.
        float width = verticalEdge == Edge.RIGHT
                ? x - Edge.LEFT.getCoordinate() : Edge.RIGHT.getCoordinate() - x;
        float height = horizontalEdge == Edge.BOTTOM
                ? y - Edge.TOP.getCoordinate() : Edge.BOTTOM.getCoordinate() - y;
        // At ratio 1.5, width 300 and height 250 give 300 < 375, so the horizontal edge leads and
        // the width is derived from the height.
        Edge leading = width >= height * targetAspectRatio ? verticalEdge : horizontalEdge;
        Edge derived = leading == verticalEdge ? horizontalEdge : verticalEdge;
        leading.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        derived.adjustForAspectRatio(targetAspectRatio);
        if (derived.isOutOfBounds(imageRect, snapRadius)) {
            derived.snapToRect(imageRect);
            // Re-deriving the leading edge restores the ratio after the snap changed the derived
            // side.
            leading.adjustForAspectRatio(targetAspectRatio);
        }
    }
}
