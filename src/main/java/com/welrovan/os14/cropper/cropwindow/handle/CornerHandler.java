package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

/**
 * Drags a corner in fixed-ratio mode: the vertical edge follows x and the horizontal edge is derived
 * from the ratio; when that leaves the image, the horizontal edge snaps and the vertical one is derived.
 */
final class CornerHandler extends HandleHelper {

    CornerHandler(Edge horizontalEdge, Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }

    @Override
    void moveEdge(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        verticalEdge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        horizontalEdge.adjustForAspectRatio(targetAspectRatio);
        if (horizontalEdge.isOutOfBounds(imageRect, snapRadius)) {
            horizontalEdge.snapToRect(imageRect);
            verticalEdge.adjustForAspectRatio(targetAspectRatio);
        }
    }
}
