/*
 * Receives an asynchronous outcome: either a typed result or a failure hint message.
 */
package com.telvebex.zhushou.model.callback;

public abstract class Callback<T> {
    public abstract void onSuccess(T obj);
    public abstract void onFailure(String hintMsg);
}
