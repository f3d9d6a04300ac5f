/*
 * Works like the system unread-message wrapper, here around an XhMessageI and keyed by
 * getMessageId. choose fires the two optional listeners only on a real change, and equality and
 * hash code follow the message id.
 */
package com.quanodex.xinghuo.manager.entity;

public class MarkableXhMessageItem {

    public final XhMessageI xhMessageI;

    private boolean choosed;

    private IMessageSelectChangedListener<MarkableXhMessageItem> cartsListener;
    private IChooseMessageListener chooseMessageListener;

    public MarkableXhMessageItem(XhMessageI xhMessageI) {
        this.xhMessageI = xhMessageI;
    }

    public void choose(boolean choosed) {

        // XOR detects a change; passing the current value again triggers no callbacks.
        boolean trigger = this.choosed ^ choosed;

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
            if (o instanceof MarkableXhMessageItem) {
                return ((MarkableXhMessageItem) (o)).xhMessageI.getMessageId().equals(this.xhMessageI.getMessageId()) ? true : super.equals(o);
            }
            if (o instanceof XhMessageI) {
                // An item also equals a bare XhMessageI with the same message id, so a list of
                // wrappers can be searched with a raw message.
                return ((XhMessageI) (o)).getMessageId().equals(this.xhMessageI.getMessageId()) ? true : this.xhMessageI.equals(o);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing by message id keeps equal items in the same hash bucket; a null id gives 0.
        String id = this.xhMessageI.getMessageId();
        return id == null ? 0 : id.hashCode();
    }

    public void setChooseMessageListener(IChooseMessageListener chooseCartListener) {
        this.chooseMessageListener = chooseCartListener;
    }
    public void setMessagesListener(IMessageSelectChangedListener<MarkableXhMessageItem> cartsListener) {
        this.cartsListener = cartsListener;
    }
}
