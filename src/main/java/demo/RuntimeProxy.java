/*
 * Fulfils the engine's plugin runtime proxy interface for the activity; the constructor keeps
 * nothing and the class adds no members.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The engine's runtime proxy for this activity.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    public RuntimeProxy(Activity activity) {
    }
}
