/*
 * Functional interface for an action named for the client side that takes no arguments and returns
 * nothing.
 */
package ru.ralnerix.cutter.invoke;

@FunctionalInterface
public interface InvokeClient {
    void run();
}
