/*
 * Feedback on one order: its id, text content and attachments.
 */
package com.quanodex.canteen.entity;

import com.quanodex.entity.AttachmentEntity;

import java.util.List;

public class CanteenFeedBack {
    public String order_id;
    public String content;
    public List<AttachmentEntity> attachment;
}
