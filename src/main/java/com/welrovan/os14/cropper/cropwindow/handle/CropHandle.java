package com.welrovan.os14.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.welrovan.os14.cropper.cropwindow.edge.Edge;

/**
 * Each constant pairs a region of the crop window with the helper that moves it. Corners drive two
 * edges, sides drive one, and CENTER drives the whole window.
 */
public enum CropHandle {
    /**
     * This enum represents the top-left corner of the crop window.
     */
    TOP_LEFT(new CornerHandler(Edge.TOP, Edge.LEFT)),

    /**
     * This enum represents the top-right corner of the crop window.
     */
    TOP_RIGHT(new CornerHandler(Edge.TOP, Edge.RIGHT)),

    /**
     * This enum represents the bottom-left corner of the crop window.
     */
    BOTTOM_LEFT(new CornerHandler(Edge.BOTTOM, Edge.LEFT)),

    /**
     * This enum represents the bottom-right corner of the crop window.
     */
    BOTTOM_RIGHT(new CornerHandler(Edge.BOTTOM, Edge.RIGHT)),

    /**
     * This enum represents the left edge of the crop window.
     */
    LEFT(new VerticalEdgeHandler(Edge.LEFT)),

    /**
     * This enum represents the top edge of the crop window.
     */
    TOP(new HorizontalEdgeHandler(Edge.TOP)),

    /**
     * This enum represents the right edge of the crop window.
     */
    RIGHT(new VerticalEdgeHandler(Edge.RIGHT)),

    /**
     * This enum represents the bottom edge of the crop window.
     */
    BOTTOM(new HorizontalEdgeHandler(Edge.BOTTOM)),

    /**
     * This enum represents the center of the crop window (for moving the crop window).
     */
    CENTER(new CenterHandler());

    // Private Class Variables ********************************************************************

    private HandleHelper handler;

    // Constructor ********************************************************************************

    CropHandle(HandleHelper handler) {
        // One handler per constant, created once and shared by every use of that constant.
        this.handler = handler;
    }

    // Public Methods *****************************************************************************

    public final void moveEdge(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // Delegates to this constant's handler. Snapping uses snapRadius against imageRect, and
        // the handler is given targetAspectRatio to hold.
        this.handler.moveEdge(x, y, targetAspectRatio, imageRect, snapRadius);
    }

    public final void moveEdgeWithin(float x, float y, Rect imageRect, float snapRadius) {
        // The same delegation, without an aspect ratio argument.
        this.handler.moveEdgeWithin(x, y, imageRect, snapRadius);
    }
}
