// Stand-in for ML Kit's logged source details (renamed): the source's name.
package app.background;

public class SourceInfo {
    public String name;
}
