/*
 * Holds one private static helper that returns -1.
 */
package app.ui;

public final class Constants {
    private static int getInvalidValue() {
        return -1;
    }
}
