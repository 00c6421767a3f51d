// Stand-in for kotlin.text.StringsKt.startsWith (Kotlin stdlib, renamed): the same stand-in as strings.ReplyWrapper.
package text;

public final class PrefixUtils extends strings.ReplyWrapper {
}
