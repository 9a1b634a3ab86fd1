package com.telmeno.core.debugtools.model.subitem;

/** One choice of a change item: the title shown and the value handed back when it is picked. */
public interface ExpandItem<T> {
    String showTitle();

    T data();
}
