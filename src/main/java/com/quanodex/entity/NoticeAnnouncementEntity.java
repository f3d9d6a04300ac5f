/*
 * Declares an empty entity class that has no fields or behaviour.
 */
package com.quanodex.entity;

public class NoticeAnnouncementEntity {
}
