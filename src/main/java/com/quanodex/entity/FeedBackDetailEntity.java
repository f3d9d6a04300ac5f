/*
 * Models a feedback detail response: a public info object with the feedback text, reply, linked
 * order and dishes, attendance and work records, attachments, and several money amounts held as
 * ints.
 */
package com.quanodex.entity;

import com.quanodex.canteen.entity.AttendanceCanteen;
import com.quanodex.canteen.entity.DishesEntity;

import java.util.List;

public class FeedBackDetailEntity {
    public Info info;

    /**
     * As a non-static inner class, each Info instance is tied to an enclosing FeedBackDetailEntity
     * instance.
     */
    public class Info {

        public String content;
        public String reply;

        public String order_id;

        public AttendanceCanteen attendance_info;
        public String order_create_time;

        public List<DishesEntity> dishes;

        public AttendanceCanteen work_info;

        public int status;

        public String user_no;

        public int amount_compensate;//赔偿金额
        public int amount_tips;//小费金额
        public int period;//补充有效期，时间秒
        public int amount_back;//反馈退款

        public int amount_appeal_drawback;//申请退款
        public int amount_actual;//原价
        public int amount_drawback;//退款
        public int actual_payment;//退款
        public int amount_return;//已退款


        public List<AttachmentEntity> attachment;

        public String create_time;


    }
}
