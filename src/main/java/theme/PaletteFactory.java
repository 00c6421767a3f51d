package theme;

import alert.Palette;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer of the call screen's palette (kind 1): dark colours when the system is in
 * night mode, light ones otherwise.
 */
public final class PaletteFactory implements Function0 {
    public final int kind;
    public final Context context;

    public PaletteFactory(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            return new Palette(Color.rgb(17, 20, 24), Color.WHITE, Color.rgb(176, 182, 190), true);
        }
        return new Palette(Color.WHITE, Color.rgb(17, 20, 24), Color.rgb(102, 108, 116), false);
    }
}
