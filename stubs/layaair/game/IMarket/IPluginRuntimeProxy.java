package layaair.game.IMarket;

/**
 * Stand-in for the LayaAir engine's runtime proxy type (the engine can't be had here).
 */
public interface IPluginRuntimeProxy {
}
