/*
 * Functional interface for an action named for the server side that takes no arguments and returns
 * nothing.
 */
package ru.ralnerix.cutter.invoke;

@FunctionalInterface
public interface InvokeServer {
    void run();
}
