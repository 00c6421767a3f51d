// Stand-in for com.google.firebase.inject.Provider (Firebase components, renamed).
package T3;

public interface a_2 {
    Object get();
}
