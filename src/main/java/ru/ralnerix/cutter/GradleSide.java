/*
 * Names the two sides, CLIENT and SERVER, that a GradleSideOnly mark can take.
 */
package ru.ralnerix.cutter;

public enum GradleSide {
    CLIENT,
    SERVER
}
