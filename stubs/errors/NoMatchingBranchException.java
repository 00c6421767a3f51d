// Stand-in for kotlin.NoWhenBranchMatchedException (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package errors;

import kotlin.NoWhenBranchMatchedException;

public final class NoMatchingBranchException extends NoWhenBranchMatchedException {
}
