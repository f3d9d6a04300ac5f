/*
 * One row of a message center per endpoint: its number, name and icon, its unread count, a total
 * unread count and the latest HomeMessage.
 */
package com.quanodex.entity;

public class MessageCenterItemEntity {
    private int endpoint;
    private int unreadCount;
    /**
     * Exposed through getMessage and setMessage rather than through accessors named after the
     * field.
     */
    private HomeMessage lastMessage;
    private String endpointName;
    private int totalUnreadCount;
    private String endpointIcon;

    public int getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(int endpoint) {
        this.endpoint = endpoint;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public HomeMessage getMessage() {
        return lastMessage;
    }

    public void setMessage(HomeMessage message) {
        this.lastMessage = message;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int totalUnreadCount) {
        this.totalUnreadCount = totalUnreadCount;
    }

    public String getEndpointIcon() {
        return endpointIcon;
    }

    public void setEndpointIcon(String endpointIcon) {
        this.endpointIcon = endpointIcon;
    }
}
