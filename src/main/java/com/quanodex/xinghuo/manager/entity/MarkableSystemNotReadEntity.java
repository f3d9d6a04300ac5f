/*
 * Wraps a system unread-message record with a selection flag for multi-select lists. choose
 * notifies up to two optional listeners, and only when the flag actually changes. Equality and
 * hash code go by the wrapped record's id, so wrappers can be found in collections.
 */
package com.quanodex.xinghuo.manager.entity;

import com.quanodex.entity.SystemNotReadEntity;

public class MarkableSystemNotReadEntity {

    public final SystemNotReadEntity SystemNotReadEntity;

    private boolean choosed;

    private IMessageSelectChangedListener<MarkableSystemNotReadEntity> cartsListener;
    private IChooseMessageListener chooseMessageListener;

    public MarkableSystemNotReadEntity(SystemNotReadEntity SystemNotReadEntity) {
        this.SystemNotReadEntity = SystemNotReadEntity;
    }

    public void choose(boolean choosed) {

        // XOR is true only when the new value differs from the current one, so choose(true) on an
        // item that is already chosen fires nothing.
        boolean trigger = this.choosed ^ choosed;

        // The flag is set before the listeners run, so a listener that reads isChoosed sees the
        // new state.
        this.choosed = choosed;
        if (trigger) {

            if (this.chooseMessageListener != null)
                this.chooseMessageListener.onSelected(this.choosed);
            if (this.cartsListener != null)
                this.cartsListener.onSelected(this);
        }
    }

    public boolean isChoosed() {
        return choosed;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o instanceof MarkableSystemNotReadEntity) {
                return ((MarkableSystemNotReadEntity) (o)).SystemNotReadEntity.getId().equals(this.SystemNotReadEntity.getId()) ? true : super.equals(o);
            }
            if (o instanceof SystemNotReadEntity) {
                return ((SystemNotReadEntity) (o)).getId().equals(this.SystemNotReadEntity.getId()) ? true : this.SystemNotReadEntity.equals(o);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String id = this.SystemNotReadEntity.getId();
        // Hashing by id matches equality by id; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    public void setChooseMessageListener(IChooseMessageListener chooseCartListener) {
        this.chooseMessageListener = chooseCartListener;
    }
    public void setMessagesListener(IMessageSelectChangedListener<MarkableSystemNotReadEntity> cartsListener) {
        this.cartsListener = cartsListener;
    }
}
