/*
 * Functional interface for an action named for the client side that takes no arguments and returns
 * a T.
 */
package ru.ralnerix.cutter.invoke;

@FunctionalInterface
public interface InvokeClientValue<T> {
    T run();
}
