/*
 * Success-and-error callback whose error handler defaults to a no-op.
 */
package com.gartadex.lib_base.funinterfaces;

public interface IBaseRequestImp<T> {

    void onRequestSuccess(T t);

    /**
     * Empty by default, so implementers need only handle success.
     */
    default void onRequestError(int code, String msg) {
    }
}
