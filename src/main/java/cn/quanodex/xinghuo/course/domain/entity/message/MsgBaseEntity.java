/*
 * Reads the common fields of a message from the server's JSON. A copy constructor lets a subclass
 * be built from a base message that has already been parsed, after which the subclass reads its
 * own fields from the content text. Static checks sort a type text into discussion messages or
 * system notifications.
 */
package cn.quanodex.xinghuo.course.domain.entity.message;

import org.json.JSONObject;

/**
 * One course message as the server lists it. Subclasses read their own fields out of the
 * content in initContent().
 */
public class MsgBaseEntity {

    /** Types of the discussion messages. */
    private static final String[] DISCUSSION_TYPES = {"newDiscussion", "newComment", "disApplaud", "comApplaud"};
    /** Types of the system notifications. */
    private static final String[] SYSTEM_TYPES = {"newTask", "taskAttention"};

    private String id;
    private String type;
    private String title;
    private String content;
    private String iconUrl;
    private String publishUser;
    private long time;
    private boolean read;

    public MsgBaseEntity(JSONObject json) {
        // The opt methods do not throw on a missing key; they give "", 0 or false instead, so
        // every field is set even when the JSON is partial.
        id = json.optString("_id");
        type = json.optString("type");
        title = json.optString("title");
        content = json.optString("content");
        iconUrl = json.optString("iconUrl");
        publishUser = json.optString("publishUser");
        time = json.optLong("time");
        read = json.optBoolean("read");
    }

    /**
     * Copies every field, so a subclass can take over a message already parsed from JSON; the
     * strings are immutable, so sharing them is enough. This constructor does not call
     * initContent.
     */
    public MsgBaseEntity(MsgBaseEntity other) {
        id = other.id;
        type = other.type;
        title = other.title;
        content = other.content;
        iconUrl = other.iconUrl;
        publishUser = other.publishUser;
        time = other.time;
        read = other.read;
    }

    /**
     * 子类重载此方法，用于初始化消息内容
     */
    protected void initContent() {
    }

    /**
     * Matches the type exactly and case-sensitively against the discussion types; a null type
     * gives false.
     */
    public static boolean isDiscussion(String type) {
        return contains(DISCUSSION_TYPES, type);
    }

    public static boolean isSystemNotification(String type) {
        return contains(SYSTEM_TYPES, type);
    }

    /**
     * A null type returns false at once; otherwise a linear scan compares with String.equals, so
     * "newcomment" does not match "newComment".
     */
    private static boolean contains(String[] types, String type) {
        if (type == null) {
            return false;
        }
        for (String t : types) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPublishUser() {
        return publishUser;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }
}
