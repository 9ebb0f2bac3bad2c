package attributes;

import androidx.annotation.Keep;

import java.util.TreeMap;

/**
 * The "attributes" block of a push-server subscriber record: the client's own key/value synonyms
 * (set with updateSubscriberInfo).
 */
@Keep
public class SubscriberAttributes extends TreeMap<String, String> {
}
