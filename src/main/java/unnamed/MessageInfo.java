package unnamed;

/** The delivery event of one push message, as logged by the messaging client. */
public final class MessageInfo {
    public final long projectNumber;
    public final String messageId;
    public final String instanceId;
    public final MessagePriority priority;
    public final MessageType type;
    public final String packageName;
    public final String collapseKey;
    public final int ttl;
    public final String topic;
    public final MessageSource source;
    public final String analyticsLabel;
    public final String composerLabel;

    public MessageInfo(long projectNumber, String messageId, String instanceId, MessagePriority priority,
            MessageType type, String packageName, String collapseKey, int ttl, String topic,
            MessageSource source, String analyticsLabel, String composerLabel) {
        this.projectNumber = projectNumber;
        this.messageId = messageId;
        this.instanceId = instanceId;
        this.priority = priority;
        this.type = type;
        this.packageName = packageName;
        this.collapseKey = collapseKey;
        this.ttl = ttl;
        this.topic = topic;
        this.source = source;
        this.analyticsLabel = analyticsLabel;
        this.composerLabel = composerLabel;
    }
}
