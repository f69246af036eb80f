package app.priribex.player;

/**
 * Abstract base for local PriribexPlayerCallback implementations; adds nothing to Stub.
 */
public abstract class PriribexPlayerCallbackStub extends PriribexPlayerCallback.Stub {
}
