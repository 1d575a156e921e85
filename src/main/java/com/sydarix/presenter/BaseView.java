package com.sydarix.presenter;

/**
 * Supertype that adds start(); many views in this package do not extend it.
 */
public interface BaseView {
    void start();
}
