// Stand-in for the morphing-text view library's animation kinds.
package com.morphingText;

public enum AnimateType {
    DEFAULT
}
