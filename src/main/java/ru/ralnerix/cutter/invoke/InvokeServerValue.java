/*
 * Functional interface for an action named for the server side that takes no arguments and returns
 * a T.
 */
package ru.ralnerix.cutter.invoke;

@FunctionalInterface
public interface InvokeServerValue<T> {
    T run();
}
