/*
 * Caches Typefaces by asset path for the whole app, loading each from the application's assets on
 * first request; lookups are synchronized, so concurrent callers share one instance per path.
 */
package com.lib.widgets.fonttype;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font asset once and hands out its Typeface; before init it hands out the default.
 */
public class FontManager {

    private static final FontManager INSTANCE = new FontManager();

    private final Map<String, Typeface> typefaces = new HashMap<>();
    private AssetManager assets;

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        assets = context.getApplicationContext().getAssets();
    }

    public Typeface getTypeface(FontType type) {
        return getTypeface(type.assetPath);
    }

    public synchronized Typeface getTypeface(String assetPath) {
        // Before init nothing is cached, so a call made after init still loads the real font.
        if (assets == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, assetPath);
            typefaces.put(assetPath, typeface);
        }
        return typeface;
    }
}
