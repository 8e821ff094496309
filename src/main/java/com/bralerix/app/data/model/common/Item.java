package com.bralerix.app.data.model.common;

/** A row of a store or DIY list; the lists hold items of several kinds under this one type. */
public interface Item {
}
