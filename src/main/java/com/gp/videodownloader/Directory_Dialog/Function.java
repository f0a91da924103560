/*
 * Generic single-argument function that maps a T to a result of type S.
 */
package com.gp.videodownloader.Directory_Dialog;

public interface Function<T,S> {
    S apply(T arg);
}
