// Stand-in for the Meizu push SDK's strategy callback (callback.StrategyCallback, a flattened SDK
// package); the com.meizu strategy only passes it on.
package callback;

public interface StrategyCallback {
}
