package com.bralerix.model.app;

import java.io.Serializable;

/** A store item as a push names it: its key. */
public class Item implements Serializable {
    public String key;
}
