/*
 * Empty class with no fields or methods; only its type is available.
 */
package com.quanodex.xinghuo.manager.entity;

public class NoticeAnnouncementEntity {
}
