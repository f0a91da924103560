/*
 * Single-argument callback that takes a T and returns no value.
 */
package com.gp.videodownloader.Directory_Dialog;

public interface UnitFunction<T> {
    void apply(T arg);
}
