/*
 * Implemented by row binding classes, because PureAdapter casts each row's binding to this type.
 */
package com.jalrotro.library.rvlib;

/**
 * A row's binding: the adapters hand it the row's object.
 */
public interface ItemBinding<T> {
    void setItem(T item);
}
