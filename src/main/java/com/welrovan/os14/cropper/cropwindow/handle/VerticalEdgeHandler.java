/*
 * Drags the left or right edge of the crop window while holding a target aspect ratio. The dragged
 * edge moves first, then top and bottom are spread apart or pulled in by equal amounts to match
 * the new width. If either of those then lands out of bounds, it is snapped to the image, the
 * opposite edge is offset and the dragged edge is refitted to the ratio. All coordinates live in
 * the shared Edge constants, so this handler reads and writes the whole window through them.
 */
package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

final class VerticalEdgeHandler extends HandleHelper {

    // Private Class Variables ********************************************************************

    private Edge edge;

    // Constructor ********************************************************************************

    VerticalEdgeHandler(Edge edge) {
        super(null, edge);
        this.edge = edge;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    final void moveEdge(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        edge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);

        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // Move the top and bottom edges equally so the window keeps the target aspect ratio.
        float offset = (((right - left) / targetAspectRatio) - (bottom - top)) / 2f;
        // For example, width 300, ratio 1.5 and height 150 give offset (200 − 150) / 2 = 25, so
        // top rises 25, bottom drops 25 and the height becomes 200. A negative offset shrinks the
        // height instead.
        Edge.TOP.setCoordinate(top - offset);
        Edge.BOTTOM.setCoordinate(bottom + offset);

        if (Edge.TOP.isOutOfBounds(imageRect, snapRadius)) {
            if (!edge.wouldExceedBounds(Edge.TOP, imageRect, targetAspectRatio)) {
                // Snapping happens only when wouldExceedBounds reports false. Bottom is then
                // offset by the negative of the amount snapToRect returns, and the dragged edge is
                // refitted to the ratio.
                float change = Edge.TOP.snapToRect(imageRect);
                Edge.BOTTOM.offset(-change);
                edge.adjustForAspectRatio(targetAspectRatio);
            }
        }

        if (Edge.BOTTOM.isOutOfBounds(imageRect, snapRadius)) {
            if (!edge.wouldExceedBounds(Edge.BOTTOM, imageRect, targetAspectRatio)) {
                // Mirror of the top case, with the roles of the two horizontal edges swapped.
                float change = Edge.BOTTOM.snapToRect(imageRect);
                Edge.TOP.offset(-change);
                edge.adjustForAspectRatio(targetAspectRatio);
            }
        }
    }
}
