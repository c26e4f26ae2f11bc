/*
 * Fixed-ratio drag of a top or bottom handle through the shared Edge coordinates. The dragged edge
 * moves, the width is recomputed from the new height, and the window slides back onto the image if
 * a side edge left it.
 */
package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

/**
 * Drags TOP or BOTTOM in fixed-ratio mode, the mirror of VerticalEdgeHandler: the left and right
 * edges move equally to keep the ratio.
 */
final class HorizontalEdgeHandler extends HandleHelper {

    /**
     * The same edge as horizontalEdge, kept under its own name.
     */
    private Edge edge;

    HorizontalEdgeHandler(Edge edge) {
        super(edge, null);
        this.edge = edge;
    }

    @Override
    void moveEdge(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        edge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);

        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // Half the width change the ratio needs: height 200 at ratio 2 wants width 400, so a
        // current width of 300 gives an offset of 50 on each side.
        float offset = (((bottom - top) * targetAspectRatio) - (right - left)) / 2f;
        Edge.LEFT.setCoordinate(left - offset);
        Edge.RIGHT.setCoordinate(right + offset);

        if (Edge.LEFT.isOutOfBounds(imageRect, snapRadius)
                && !edge.wouldExceedBounds(Edge.LEFT, imageRect, targetAspectRatio)) {
            // Slides the window onto the image: RIGHT moves by the same amount so the width holds,
            // and the dragged edge is re-derived. This is skipped when the slide would push the
            // window out elsewhere.
            float change = Edge.LEFT.snapToRect(imageRect);
            Edge.RIGHT.offset(-change);
            edge.adjustForAspectRatio(targetAspectRatio);
        }
        // Checked after the LEFT case, so it sees any slide that case made.
        if (Edge.RIGHT.isOutOfBounds(imageRect, snapRadius)
                && !edge.wouldExceedBounds(Edge.RIGHT, imageRect, targetAspectRatio)) {
            float change = Edge.RIGHT.snapToRect(imageRect);
            Edge.LEFT.offset(-change);
            edge.adjustForAspectRatio(targetAspectRatio);
        }
    }
}
