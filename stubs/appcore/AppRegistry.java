// Stand-in for FirebaseApp's named instances (renamed): no app is initialised here, so byName fails like getInstance.
package appcore;

public final class AppRegistry {
    public static AppRegistry byName(String name) {
        throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist. ");
    }

    public void remove() {
    }
}
