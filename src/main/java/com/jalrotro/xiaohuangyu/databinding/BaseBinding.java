/*
 * Base of the hand-written bindings: it holds the root and wires click listeners by id, and bind
 * finds and builds a page's binding class reflectively.
 */
package com.jalrotro.xiaohuangyu.databinding;

import android.view.View;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * What data binding would generate for each layout, written by hand: the root, the views by id,
 * and the layout variables' setters.
 */
public abstract class BaseBinding {
    protected final View root;

    protected BaseBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * Sets the listener on each clickable view of the layout.
     */
    protected void listen(View.OnClickListener listener, int... ids) {
        // Each id must be present under root, since findViewById returns null for a missing one.
        for (int id : ids) root.findViewById(id).setOnClickListener(listener);
    }

    /**
     * Makes the binding that the page names as its type argument (BaseActivity&lt;T&gt;,
     * BaseFragment&lt;T&gt;) over the inflated root: the first binding class among the type
     * arguments of its superclasses.
     */
    @SuppressWarnings("unchecked")
    public static <T> T bind(Object page, View root) {
        Class<?> cls = page.getClass();
        Type argument = null;
        // argument starts null, so the loop body runs at least once. A type variable or a
        // non-binding first argument moves the walk up one superclass. If no superclass names a
        // binding, the walk passes Object and fails on a null class.
        while (!(argument instanceof Class && BaseBinding.class.isAssignableFrom((Class<?>) argument))) {
            Type type = cls.getGenericSuperclass();
            argument = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
            cls = cls.getSuperclass();
        }
        try {
            // Failures, including an exception thrown by the constructor, surface as
            // IllegalStateException.
            return (T) ((Class<?>) argument).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
