package listeners;

import java.util.Map;

/**
 * Told the values that changed (key to value), e.g. by app.state.MapBinding.
 */
public interface MapListener {
    void onChanged(Map<String, String> arguments);
}
