// Stand-in for androidx.core's LocaleListPlatformWrapper (renamed): holds the platform LocaleList.
package localecompat;

import android.os.LocaleList;

public final class PlatformLocales {
    public final LocaleList localeList;

    public PlatformLocales(LocaleList localeList) {
        this.localeList = localeList;
    }
}
