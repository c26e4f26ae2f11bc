/*
 * Keeps the crop window as four enum constants whose coordinates are process-wide mutable state,
 * read and written by the handle helpers. A drag calls adjustCoordinate on the dragged edge, then
 * adjustForAspectRatio, snapToRect and offset to keep the ratio and stay on the image.
 * wouldExceedBounds tries such a snap and then undoes it. The coordinates must be set before any
 * of these run, and only one window can exist at a time.
 */
package com.welrovan.os14.cropper.cropwindow.edge;

import android.graphics.Rect;

/**
 * The four sides of the one crop window. Each constant holds its side's coordinate (x for LEFT and
 * RIGHT, y for TOP and BOTTOM).
 */
public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /** The smallest width or height the crop window keeps, in pixels. */
    public static final int MIN_CROP_LENGTH_PX = 40;

    /**
     * Shared by every user of the constant; nothing here guards it across threads.
     */
    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    /**
     * Moves this edge to the touch point, snapped to the image's side and kept off the opposite edge.
     * At a fixed aspect ratio the window's length along this edge's axis stays long enough for both
     * sides to keep the minimum and short enough for the other side to fit the image. An aspectRatio
     * of NaN means none is fixed: every comparison with NaN is false, so only the minimum holds.
     */
    public void adjustCoordinate(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
        float side = imageSide(imageRect);
        float touch = isVertical() ? x : y;
        // A touch within snapRadius of the image side, or past it, lands exactly on that side.
        if (Math.abs(touch - side) < snapRadius || isOutside(touch, side)) {
            touch = side;
        }
        // ratio is this axis's length per unit of the other axis: aspectRatio for LEFT and RIGHT,
        // its inverse for TOP and BOTTOM.
        float ratio = isVertical() ? aspectRatio : 1 / aspectRatio;
        // The other axis is length / ratio, so keeping it at least MIN_CROP_LENGTH_PX needs
        // MIN_CROP_LENGTH_PX * ratio here; a LEFT edge at ratio 2 keeps at least 80 px of width.
        float minLength = ratio > 1 ? MIN_CROP_LENGTH_PX * ratio : MIN_CROP_LENGTH_PX;
        // The other axis can span at most the image, so this axis can span that image length times
        // ratio; at ratio 2 on a 600 px tall image, that is a width of 1200.
        float maxLength = (isVertical() ? imageRect.height() : imageRect.width()) * ratio;
        float limit = opposite().coordinate + (isLow() ? -minLength : minLength);
        // Keeps the edge at least minLength from its opposite: with RIGHT at 500, a LEFT touch at
        // 480 gives a limit of 460, so LEFT goes to 460.
        coordinate = isLow() ? Math.min(touch, limit) : Math.max(touch, limit);
        if (Math.abs(coordinate - opposite().coordinate) > maxLength) {
            coordinate = opposite().coordinate + (isLow() ? -maxLength : maxLength);
        }
    }

    /** True when this edge lies outside the image's matching side. */
    public boolean isOutOfBounds(Rect imageRect, float snapRadius) {
        return isOutside(coordinate, imageSide(imageRect));
    }

    /**
     * True when snapping {@code other} onto the image (its opposite edge shifted by the same amount)
     * and re-deriving this edge from the aspect ratio would leave the window outside the image.
     */
    public boolean wouldExceedBounds(Edge other, Rect imageRect, float aspectRatio) {
        Edge otherOpposite = other.opposite();
        float savedOther = other.coordinate;
        float savedOpposite = otherOpposite.coordinate;
        float savedThis = coordinate;
        // change is how far other sits past its image side; shifting both other and its opposite
        // by it keeps the window's size on that axis.
        float change = other.coordinate - other.imageSide(imageRect);
        other.coordinate -= change;
        otherOpposite.coordinate -= change;
        adjustForAspectRatio(aspectRatio);
        boolean exceeds = isOutOfBounds(imageRect, 0) || otherOpposite.isOutOfBounds(imageRect, 0);
        // Restores all three coordinates, so the trial leaves the window as it was.
        other.coordinate = savedOther;
        otherOpposite.coordinate = savedOpposite;
        coordinate = savedThis;
        return exceeds;
    }

    /** Puts this edge on the image's matching side; returns the old coordinate less the new one. */
    public float snapToRect(Rect imageRect) {
        float old = coordinate;
        coordinate = imageSide(imageRect);
        // RIGHT at 1010 on an image ending at 1000 returns 10, which callers use to shift the
        // opposite edge by the same amount.
        return old - coordinate;
    }

    /** Re-derives this edge from the other three so that width / height equals the ratio. */
    public void adjustForAspectRatio(float aspectRatio) {
        // Only the other axis's length is used: TOP with width 300 at ratio 1.5 goes to BOTTOM
        // minus 200.
        float width = RIGHT.coordinate - LEFT.coordinate;
        float height = BOTTOM.coordinate - TOP.coordinate;
        switch (this) {
            case LEFT:
                coordinate = RIGHT.coordinate - height * aspectRatio;
                break;
            case RIGHT:
                coordinate = LEFT.coordinate + height * aspectRatio;
                break;
            case TOP:
                coordinate = BOTTOM.coordinate - width / aspectRatio;
                break;
            default:
                coordinate = TOP.coordinate + width / aspectRatio;
                break;
        }
    }

    private boolean isVertical() {
        // LEFT and RIGHT are vertical lines, so they move along x.
        return this == LEFT || this == RIGHT;
    }

    private boolean isLow() {
        // These are the sides with the smaller coordinate; for them, inside the image means
        // greater than the image side.
        return this == LEFT || this == TOP;
    }

    private Edge opposite() {
        // Relies on the declaration order LEFT, TOP, RIGHT, BOTTOM; reordering the constants would
        // pair the wrong edges.
        return values()[(ordinal() + 2) % 4];
    }

    private float imageSide(Rect imageRect) {
        switch (this) {
            case LEFT:
                return imageRect.left;
            case TOP:
                return imageRect.top;
            case RIGHT:
                return imageRect.right;
            default:
                return imageRect.bottom;
        }
    }

    private boolean isOutside(float c, float side) {
        // A hundredth of a pixel over is float rounding from re-deriving an edge, not outside.
        return isLow() ? c < side - 0.01f : c > side + 0.01f;
    }
}
