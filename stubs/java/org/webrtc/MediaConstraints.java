/* Stand-in for WebRTC (org.webrtc, google-webrtc), which no reachable registry serves: the plain data classes the in-tree VoIP SDK code uses, without the native media engine. */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Key/value constraints for a media source or a peer connection. */
public class MediaConstraints {
    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return key + ": " + value;
        }
    }
}
