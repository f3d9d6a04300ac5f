/*
 * Turns a base message into an announcement whose digest is the message content. The constructor
 * copies the base entity through super and then calls initContent to fill the digest.
 */
package cn.quanodex.xinghuo.course.domain.entity.message.announcement;

import android.text.TextUtils;

import cn.quanodex.xinghuo.course.domain.entity.message.MsgBaseEntity;

public class MsgAnnouncementEntity extends MsgBaseEntity {
    private String digest;

    public MsgAnnouncementEntity(MsgBaseEntity baseEntity) {
        super(baseEntity);
        initContent();
    }

    /**
     * 子类重载此方法，用于初始化消息内容
     */
    @Override
    protected void initContent(){
        // If the content is null or empty, digest stays null unless setDigest is called.
        if (!TextUtils.isEmpty(getContent())) {
            digest = getContent();
        }
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }
}
