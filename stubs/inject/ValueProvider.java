// Stand-in for Firebase components' Provider (com.google.firebase.inject, renamed).
package inject;

public interface ValueProvider {
    Object get();
}
