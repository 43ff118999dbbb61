package com.bratanor.hyperinutils.helpers;

/**
 * A callback with one argument, which may be ignored (dialog button actions pass null).
 */
public interface Closure<T> {

    void execute(T result);
}
