/*
 * Stand-in for the China Mobile music SDK's callback (com.cmsc.cmmusic.common.CMMusicCallback):
 * not the vendor's code; written from the app's calls (operationResult).
 */
package com.cmsc.cmmusic.common;

/**
 * 异步操作的回调，在主线程上回答。
 */
public interface CMMusicCallback<T> {

    void operationResult(T result);
}
