/*
 * Wraps one unit of work that is run through its single work method.
 */
package com.telvebex.zhushou.model.callback;

public abstract class Task {
    public abstract void work();
}
