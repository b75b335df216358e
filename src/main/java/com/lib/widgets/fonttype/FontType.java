package com.lib.widgets.fonttype;

/**
 * The fonts that the txtfontType attribute names, by its value, with their asset paths.
 */
public enum FontType {
    REGULAR("fonts/opensans/OpenSans-Regular.ttf"),
    BOLD("fonts/opensans/OpenSans-Bold.ttf");

    public final String assetPath;

    FontType(String assetPath) {
        this.assetPath = assetPath;
    }

    /**
     * An unknown value reads as the regular font.
     */
    public static FontType of(int value) {
        return value >= 0 && value < values().length ? values()[value] : REGULAR;
    }
}
