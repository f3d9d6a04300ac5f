/*
 * Response whose data is a list of MessageCenterItemEntity rows, readable only through getData.
 */
package com.quanodex.entity;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

public class MessageEntity extends EduCommResponse {
    private List<MessageCenterItemEntity> data;

    public List<MessageCenterItemEntity> getData() {
        return data;
    }
}
