// Stand-in for the type R8 gave BackgroundRealtimeService's companion (a merged class): the companion implements it.
package F6;

public interface s_2 {
}
