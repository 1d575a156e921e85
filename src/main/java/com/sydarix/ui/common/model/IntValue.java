/*
 * Mutable box for one int, so callers can share and update the same value.
 */
package com.sydarix.ui.common.model;

/**
 * 表示一个整数
 */

public class IntValue {
    public int value;
    public IntValue(int value){
        this.value = value;
    }
}
