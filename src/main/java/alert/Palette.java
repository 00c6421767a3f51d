/*
 * Immutable set of a background color, two text colors and a dark flag, compared by value. equals
 * checks all four fields and toString prints them.
 */
package alert;

public final class Palette {
    public final boolean isDark;
    public final int background;
    public final int primaryText;
    public final int secondaryText;

    /**
     * The dark flag comes last in the argument list but first in the field order.
     */
    public Palette(int background, int primaryText, int secondaryText, boolean isDark) {
        this.isDark = isDark;
        this.background = background;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Palette)) {
            return false;
        }
        Palette palette = (Palette) obj;
        return this.isDark == palette.isDark && this.background == palette.background && this.primaryText == palette.primaryText && this.secondaryText == palette.secondaryText;
    }

    @Override
    public final int hashCode() {
        // Combines the fields dark flag first: ((dark * 31 + background) * 31 + primaryText) * 31
        // + secondaryText. Int overflow wraps silently.
        return Integer.hashCode(this.secondaryText) + (Integer.hashCode(this.primaryText) + (Integer.hashCode(this.background) + Boolean.hashCode(this.isDark) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "Palette(dark=" + this.isDark + ", background=" + this.background + ", primaryText=" + this.primaryText + ", secondaryText=" + this.secondaryText + ")";
    }
}
