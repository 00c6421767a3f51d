// Stand-in for androidx.core's LocaleListCompat (renamed): wraps the platform locale list.
package localecompat;

public final class LocaleListWrapper {
    public final PlatformLocales impl;

    public LocaleListWrapper(PlatformLocales impl) {
        this.impl = impl;
    }
}
