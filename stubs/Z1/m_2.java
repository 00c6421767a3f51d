// Stand-in for Flutter's loader state channel (renamed): only passed along.
package Z1;

public final class m_2 {
}
