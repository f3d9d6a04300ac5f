/*
 * Pairs an XhMessageI with a selection flag and two optional listeners that are told when the flag
 * changes. Matching uses getMessageId, so collections can find the wrapper by another wrapper or
 * by the raw message.
 */
package com.quanodex.entity;

public class MarkableXhMessageItem {
    public final XhMessageI xhMessageI;

    private boolean choosed;

    private IChooseMessageListener chooseMessageListener;

    private IMessageSelectChangedListener<MarkableXhMessageItem> cartsListener;

    public MarkableXhMessageItem(XhMessageI xhMessageI) {
        this.xhMessageI = xhMessageI;
    }

    /**
     * 设置选中状态，状态变化时通知监听器
     */
    public void choose(boolean choosed){
        // The XOR detects a real change, and only then are listeners called: the boolean listener
        // before the one that receives this item.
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
        if(o instanceof MarkableXhMessageItem){
            if(((MarkableXhMessageItem)o).xhMessageI.getMessageId().equals(xhMessageI.getMessageId())){
                return true;
            }else{
                return super.equals(o);
            }
        }else if(o instanceof XhMessageI){
            // A raw XhMessageI with a different id still gets a chance to match through the
            // wrapped message's own equals.
            if(((XhMessageI)o).getMessageId().equals(xhMessageI.getMessageId())){
                return true;
            }else{
                return xhMessageI.equals(o);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Held as Object so any id type hashes through its own hashCode. A null id maps to 0,
        // consistent with equals comparing ids.
        Object id = xhMessageI.getMessageId();
        return null == id ? 0 : id.hashCode();
    }

    public void setChooseMessageListener(IChooseMessageListener chooseCartListener) {
        this.chooseMessageListener = chooseCartListener;
    }

    public void setMessagesListener(IMessageSelectChangedListener<MarkableXhMessageItem> cartsListener) {
        this.cartsListener = cartsListener;
    }
}
