/*
 * List of SystemNotReadEntity records, each wrapped in a MarkableSystemNotReadEntity that can be
 * chosen, and built the same way as the message list. addSystemNotReadEntity, addXhMessages and
 * add(int, SystemNotReadEntity) wrap each record and attach one shared listener; both add
 * overrides that take a wrapper throw UnsupportedOperationException. When a wrapper calls
 * onSelected, the shared listener forwards onChanged to the outer listener set through
 * setXhMessageSelectChangedListener. The query methods scan the list in order and report chosen
 * entries.
 */
package com.quanodex.xinghuo.manager.entity;

import com.quanodex.entity.SystemNotReadEntity;

import java.util.ArrayList;
import java.util.Collection;

public class XhSystemMessages extends ArrayList<MarkableSystemNotReadEntity> {
    private IMessagesSelectChangedListener cartsSelectedChangedListener;
    /**
     * Shared by every wrapper in this list. It drops the changed item and only notifies the outer
     * listener, and does nothing if none is registered.
     */
    private IMessageSelectChangedListener<MarkableSystemNotReadEntity> cartSelectChangedListener = new IMessageSelectChangedListener<MarkableSystemNotReadEntity>() {
        @Override
        public void onSelected(MarkableSystemNotReadEntity itemChanged) {
            if (cartsSelectedChangedListener != null) {
                cartsSelectedChangedListener.onChanged();
            }
        }
    };

    public ArrayList<SystemNotReadEntity> allSelected() {
        ArrayList<SystemNotReadEntity> result = new ArrayList<SystemNotReadEntity>();
        for (MarkableSystemNotReadEntity c : this) {
            if (c.isChoosed()) {
                // Returns the wrapped record, read from the wrapper field SystemNotReadEntity, so
                // callers get plain entities in list order.
                result.add(c.SystemNotReadEntity);
            }
        }
        return result;
    }

    /**
     * Returns the chosen wrappers themselves, in list order, rather than their records.
     */
    public ArrayList<MarkableSystemNotReadEntity> allSelectedMarkable() {
        ArrayList<MarkableSystemNotReadEntity> result = new ArrayList<MarkableSystemNotReadEntity>();
        for (MarkableSystemNotReadEntity c : this) {
            if (c.isChoosed()) {
                result.add(c);
            }
        }
        return result;
    }

    public void setXhMessageSelectChangedListener(IMessagesSelectChangedListener cartsSelectedChangedListener) {
        this.cartsSelectedChangedListener = cartsSelectedChangedListener;
    }

    public boolean addXhMessages(Collection<? extends SystemNotReadEntity> carts) {
        boolean added = true;
        for (SystemNotReadEntity cart : carts) {
            // The result becomes false if any add returns false, yet every remaining record is
            // still added. An empty collection gives true.
            added &= addSystemNotReadEntity(cart);
        }
        return added;
    }

    @Override
    public boolean add(MarkableSystemNotReadEntity object) {
        // This throws, so entries must come through addSystemNotReadEntity, which bypasses it with
        // super.add.
        throw new UnsupportedOperationException("use addCart");
    }

    public boolean addSystemNotReadEntity(SystemNotReadEntity systemNotReadEntity) {
        MarkableSystemNotReadEntity mark = new MarkableSystemNotReadEntity(systemNotReadEntity);
        mark.setMessagesListener(cartSelectChangedListener);
        // super.add is needed here, because this class's own add(wrapper) throws.
        return super.add(mark);
    }

    @Override
    public void add(int index, MarkableSystemNotReadEntity object) {
        throw new UnsupportedOperationException("use add");
    }

    /**
     * Package-private insert at index. It wraps and attaches the shared listener just like
     * addSystemNotReadEntity, and ArrayList's bounds checks apply.
     */
    void add(int index, SystemNotReadEntity cart) {
        MarkableSystemNotReadEntity mark = new MarkableSystemNotReadEntity(cart);
        mark.setMessagesListener(cartSelectChangedListener);
        super.add(index, mark);
    }

    /**
     * 全选
     */
    public void selectALL() {
        for (MarkableSystemNotReadEntity entity : this) {
            // Calls choose(true) on each wrapper in list order. Any notification comes from the
            // wrapper, not from this loop.
            entity.choose(true);
        }
    }

    /**
     * 全不选
     */
    public void unSelectAll() {
        for (MarkableSystemNotReadEntity entity : this) {
            entity.choose(false);
        }
    }

    public int selected() {
        int count = 0;
        for (MarkableSystemNotReadEntity c : this) {
            // Counts chosen entries. For example, 4 entries with 1 chosen returns 1, and an empty
            // list returns 0.
            if (c.isChoosed()) {
                count += 1;
            }
        }
        return count;
    }
}
