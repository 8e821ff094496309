package com.bralerix.handwriting.model.path;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * One stroke of a handwritten character, from its SVG path data.
 */
public final class DrawPath {
    private final String pathData;

    public DrawPath(String pathData) {
        this.pathData = pathData;
    }

    public Path toPath() {
        return PathParser.createPathFromPathData(pathData);
    }
}
