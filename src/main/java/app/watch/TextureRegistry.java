package app.watch;

import app.watchface.BaseConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds {@link BaseConfig} objects keyed by string.
 */
public class TextureRegistry {
    // region State
    public Map<String,BaseConfig> textures = new HashMap<>();
    // endregion

    // region Static
    public static class RegistryHolder {
        /**
         * The holder class delays creating the single registry until instance is first read.
         */
        public static final TextureRegistry instance = new TextureRegistry();
    }
    // endregion
}
