// Stand-in for Flutter's FlutterApplicationInfo (renamed): where the app's Dart bundle lives.
package appinfo;

public class AppInfo {
    public String bundlePath;
}
