/*
 * Stand-in for the de.qualalor AppCompat library's ACToolbarLightWrapper: the same toolbar as
 * ACToolbarDarkWrapper, with dark text when made in code. Written from the app's callers.
 */
package de.qualalor.objects.appcompat;

public class ACToolbarLightWrapper extends ACToolbarDarkWrapper {
    @Override
    int foreground() {
        return 0xDE000000;
    }
}
