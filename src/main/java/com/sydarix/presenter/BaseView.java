package com.sydarix.presenter;

/**
 * Supertype that adds detach(); many views in this package do not extend it.
 */
public interface BaseView {
    void detach();
}
