package unnamed;

/** Makes the keyframes added to telemetry reports. */
final class Keyframes {
    private Keyframes() {
    }

    /** Returns an empty keyframe, to be copied into a builder and filled in. */
    static ProtoMessage newKeyframe() {
        return KeyframeInfo.DEFAULT_INSTANCE;
    }
}
