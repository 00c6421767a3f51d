// Stand-in for firebase_core's initialized-app message (Flutter plugin, pigeon, renamed).
package coreplugin;

public final class InitResult {
}
