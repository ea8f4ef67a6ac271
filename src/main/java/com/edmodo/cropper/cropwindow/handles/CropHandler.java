/*
 * Base for a crop-window handle that drives up to two edges at once. The constructor puts both
 * edges in one EdgePair that the handle keeps; selectHandles reorders that same pair by comparing
 * the ratio a drag would give with a target ratio, and moveBy then adjusts the pair's primary edge
 * before its secondary. Subclasses supply resize.
 */
package com.edmodo.cropper.cropwindow.handles;

import android.graphics.Rect;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.edmodo.cropper.cropwindow.edge.EdgePair;
import com.edmodo.cropper.util.AspectRatioUtil;

abstract class CropHandler {
    private Edge horizontalHandle;
    private Edge verticalHandle;
    private EdgePair handlePair;

    CropHandler(Edge verticalHandle, Edge horizontalHandle) {
        this.verticalHandle = verticalHandle;
        this.horizontalHandle = horizontalHandle;
        handlePair = new EdgePair(this.verticalHandle, this.horizontalHandle);
    }

    abstract void resize(float x, float y, float aspectRatio, Rect imageRect, float snapRadius);

    /**
     * Skips a null edge, so a pair holding a single edge moves only that one.
     */
    void moveBy(float x, float y, Rect imageRect, float snapRadius) {
        EdgePair pair = getPair();
        Edge primaryEdge = pair.primary;
        Edge secondaryEdge = pair.secondary;
        if (primaryEdge != null) {
            primaryEdge.adjustCoordinate(x, y, imageRect, snapRadius, 1);
        }
        if (secondaryEdge != null) {
            secondaryEdge.adjustCoordinate(x, y, imageRect, snapRadius, 1);
        }
    }

    // Ratio of the rectangle obtained when the handled edges are moved to (x, y).
    private float aspectRatio(float x, float y) {
        // Each coordinate comes from the drag point where the matching field names that edge, and
        // from the edge's current coordinate otherwise; for example, with horizontalHandle LEFT
        // and verticalHandle TOP, x and y replace left and top while right and bottom keep their
        // current values.
        return AspectRatioUtil.calculateAspectRatio(horizontalHandle == Edge.LEFT ?
                        x : Edge.LEFT.getCoordinate(), verticalHandle == Edge.TOP ?
                        y : Edge.TOP.getCoordinate(), horizontalHandle == Edge.RIGHT ?
                        x : Edge.RIGHT.getCoordinate(), verticalHandle == Edge.BOTTOM ?
                        y : Edge.BOTTOM.getCoordinate());
    }

    EdgePair getPair() {
        return handlePair;
    }

    EdgePair selectHandles(float x, float y, float targetAspectRatio) {
        // Above the target ratio the horizontal handle leads; otherwise the vertical one does.
        if (aspectRatio(x, y) > targetAspectRatio) {
            handlePair.primary = horizontalHandle;
            handlePair.secondary = verticalHandle;
        } else {
            handlePair.primary = verticalHandle;
            handlePair.secondary = horizontalHandle;
        }
        return handlePair;
    }
}
