// Stand-in for Flutter's FlutterLoader (io.flutter.embedding.engine.loader, renamed): its application info.
package loader;

public class LoaderState {
    public Object info;
}
