/*
 * Source-only int annotation listing four node codes, 0 to 3: paint, move-to, quad-to and line-to.
 */
package com.bralerix.handwriting.model.node;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.TYPE_USE})
public @interface NodeType {
    int NODE_PAINT = 0, NODE_MOVE_TO = 1, NODE_QUAD_TO = 2, NODE_LINE_TO = 3;

    // Repeats the same four values as static finals, reachable through COMPANION.
    final class Companion {
        static final Companion INSTANCE = new Companion();

        public static final int NODE_PAINT = 0;
        public static final int NODE_MOVE_TO = 1;
        public static final int NODE_QUAD_TO = 2;
        public static final int NODE_LINE_TO = 3;
        private Companion() {
        }
    }

    Companion COMPANION = Companion.INSTANCE;
}
