// Stand-in for ML Kit translate's event logger (renamed): the same fields and header as mlevents.LegacyTranslateLogger.
package app.background;

public final class TranslateLogger extends mlevents.LegacyTranslateLogger {
}
