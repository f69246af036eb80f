package app.core.dj.business.mixing.segment;

import android.os.Bundle;

/**
 * Hands the mix page new arguments while it is open: the songs to append as segments ("songs")
 * and the feature hashes that label them ("feature_hash").
 */
public class ArgumentsEvent {
    public final Bundle arguments;

    public ArgumentsEvent(Bundle arguments) {
        this.arguments = arguments;
    }
}
