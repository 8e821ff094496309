package com.bralerix.inputmethod.keyboard.ui.presenter.base;

import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a view. A root presenter, made with the view, hands the view and each call on to the
 * presenters added to it, in the order they were added.
 */
public class BasePresenter {
    protected View view;
    private final List<BasePresenter> children = new ArrayList<>();

    public BasePresenter() {
    }

    public BasePresenter(View view) {
        this.view = view;
    }

    /** Adds a presenter for the same view; returns this root for chaining. */
    public BasePresenter add(BasePresenter presenter) {
        presenter.view = view;
        children.add(presenter);
        return this;
    }

    public BasePresenter init(AttributeSet attrs) {
        for (BasePresenter child : children) {
            child.init(attrs);
        }
        return this;
    }

    public void bind(Object model) {
        for (BasePresenter child : children) {
            child.bind(model);
        }
    }

    public void unbind() {
        for (BasePresenter child : children) {
            child.unbind();
        }
    }

    /** Unbinds and drops the added presenters. */
    public void release() {
        unbind();
        children.clear();
    }
}
