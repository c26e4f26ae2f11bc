/*
 * Base of the crop handle helpers: subclasses implement moveEdge for fixed-ratio drags and may
 * override moveEdgeWithin for free ones. Both methods act on the shared Edge coordinates.
 */
package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

/**
 * Moves the edges a handle owns: the horizontal one (TOP or BOTTOM) and the vertical one (LEFT or
 * RIGHT); either may be null.
 */
abstract class HandleHelper {

    /** Tells Edge.adjustCoordinate that no aspect ratio is fixed. */
    private static final float UNFIXED_ASPECT_RATIO = Float.NaN;

    /**
     * Null when the handle does not move that axis, as for side handles; CenterHandler passes null
     * for both edges and overrides both methods.
     */
    final Edge horizontalEdge;
    final Edge verticalEdge;

    HandleHelper(Edge horizontalEdge, Edge verticalEdge) {
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
    }

    /** Drags the owned edges to (x, y) while the window keeps targetAspectRatio. */
    abstract void moveEdge(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius);

    /** Free-form drag: each owned edge follows (x, y), snapped to the image. */
    void moveEdgeWithin(float x, float y, Rect imageRect, float snapRadius) {
        if (horizontalEdge != null) {
            // adjustCoordinate reads only x for LEFT and RIGHT and only y for TOP and BOTTOM, so
            // the same touch point serves both edges.
            horizontalEdge.adjustCoordinate(x, y, imageRect, snapRadius, UNFIXED_ASPECT_RATIO);
        }
        if (verticalEdge != null) {
            verticalEdge.adjustCoordinate(x, y, imageRect, snapRadius, UNFIXED_ASPECT_RATIO);
        }
    }
}
