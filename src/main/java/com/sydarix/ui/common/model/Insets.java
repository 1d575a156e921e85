/*
 * Plain mutable holder for four integer edge values. Every field is public, and any edge not
 * passed to a constructor stays 0.
 */
package com.sydarix.ui.common.model;

public class Insets {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public Insets(){

    }
    /**
     * Sets only left, so top, right and bottom stay 0.
     */
    public Insets(int left){
        this.left = left;
    }
    public Insets(int left, int top, int right, int bottom){
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
