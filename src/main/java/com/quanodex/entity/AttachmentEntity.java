/*
 * Pairs an attachment's file name with its file path.
 */
package com.quanodex.entity;

public class AttachmentEntity {

    ///文件名称
    public String file_name;
    ///文件路径
    public String file_path;
}
