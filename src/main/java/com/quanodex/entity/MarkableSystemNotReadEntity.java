/*
 * Wraps a SystemNotReadEntity with a selection flag and notifies up to two listeners when that
 * flag changes. Equality and hashing go by the wrapped entity's id, so a wrapper matches another
 * wrapper or a bare entity with the same id.
 */
package com.quanodex.entity;

public class MarkableSystemNotReadEntity {
    public final SystemNotReadEntity SystemNotReadEntity;

    private boolean choosed;

    private IChooseMessageListener chooseMessageListener;

    private IMessageSelectChangedListener<MarkableSystemNotReadEntity> cartsListener;

    public MarkableSystemNotReadEntity(SystemNotReadEntity SystemNotReadEntity) {
        this.SystemNotReadEntity = SystemNotReadEntity;
    }

    /**
     * 设置选中状态，状态变化时通知监听器
     */
    public void choose(boolean choosed){
        // The XOR is true only when the new value differs, so repeated choose(true) calls notify
        // nobody. On a change, the per-item listener gets the new state first, then the list
        // listener gets this wrapper.
        boolean changed = this.choosed ^ choosed;
        this.choosed = choosed;
        if (changed){
            if (null != chooseMessageListener){
                chooseMessageListener.onSelected(choosed);
            }
            if(null != cartsListener){
                cartsListener.onSelected(this);
            }
        }
    }

    public boolean isChoosed(){
        return this.choosed;
    }

    @Override
    public boolean equals(Object o) {
        if(null==o){
            return false;
        }
        if(o instanceof MarkableSystemNotReadEntity){
            // Wrappers with equal ids are equal. Otherwise only the same instance is, through
            // Object.equals.
            if(((MarkableSystemNotReadEntity)o).SystemNotReadEntity.getId().equals(SystemNotReadEntity.getId())){
                return true;
            }else{
                return super.equals(o);
            }
        }else if(o instanceof SystemNotReadEntity){
            if(((SystemNotReadEntity)o).getId().equals(SystemNotReadEntity.getId())){
                return true;
            }else{
                return SystemNotReadEntity.equals(o);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals so that equal wrappers hash alike. A null id hashes to 0.
        String id = SystemNotReadEntity.getId();
        return null == id ? 0 : id.hashCode();
    }

    public void setChooseMessageListener(IChooseMessageListener chooseCartListener) {
        this.chooseMessageListener = chooseCartListener;
    }

    public void setMessagesListener(IMessageSelectChangedListener<MarkableSystemNotReadEntity> cartsListener) {
        this.cartsListener = cartsListener;
    }
}
