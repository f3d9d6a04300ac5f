/*
 * List of messages in which each XhMessageI is wrapped in a MarkableXhMessageItem that can be
 * chosen. Items go in through addXhMessageI, addXhMessages or add(int, XhMessageI), and each of
 * these attaches one shared listener; both add overrides that take a wrapper throw. Whenever a
 * wrapper calls that listener's onSelected, it forwards a single onChanged to the outer listener,
 * if one is registered. allSelected, allSelectedMarkable and selected scan in list order to read
 * back chosen items.
 */
package com.quanodex.xinghuo.manager.entity;

import java.util.ArrayList;
import java.util.Collection;

public class XhMessages extends ArrayList<MarkableXhMessageItem> {
    private IMessagesSelectChangedListener cartsSelectedChangedListener;
    /**
     * One instance is shared by every wrapper. It ignores which item changed and does nothing when
     * no outer listener is set.
     */
    private IMessageSelectChangedListener<MarkableXhMessageItem> cartSelectChangedListener = new IMessageSelectChangedListener<MarkableXhMessageItem>() {
        @Override
        public void onSelected(MarkableXhMessageItem itemChanged) {
            if (cartsSelectedChangedListener != null) {
                cartsSelectedChangedListener.onChanged();
            }
        }
    };

    public ArrayList<XhMessageI> allSelected() {
        ArrayList<XhMessageI> result = new ArrayList<XhMessageI>();
        for (MarkableXhMessageItem c : this) {
            if (c.isChoosed()) {
                // Collects the wrapped message itself, read from the wrapper's xhMessageI field,
                // not the wrapper.
                result.add(c.xhMessageI);
            }
        }
        return result;
    }

    public ArrayList<MarkableXhMessageItem> allSelectedMarkable() {
        ArrayList<MarkableXhMessageItem> result = new ArrayList<MarkableXhMessageItem>();
        for (MarkableXhMessageItem c : this) {
            if (c.isChoosed()) {
                result.add(c);
            }
        }
        return result;
    }

    public void setXhMessageSelectChangedListener(IMessagesSelectChangedListener cartsSelectedChangedListener) {
        this.cartsSelectedChangedListener = cartsSelectedChangedListener;
    }

    public boolean addXhMessages(Collection<? extends XhMessageI> carts) {
        boolean added = true;
        for (XhMessageI cart : carts) {
            // With &=, the result stays false once any add returns false, but later items are
            // still added. An empty collection returns true.
            added &= addXhMessageI(cart);
        }
        return added;
    }

    @Override
    public boolean add(MarkableXhMessageItem object) {
        // Because this throws, addXhMessageI and add(int, XhMessageI) must call super.add.
        // Otherwise they would end up here.
        throw new UnsupportedOperationException("use addCart");
    }

    public boolean addXhMessageI(XhMessageI xhMessageI) {
        MarkableXhMessageItem mark = new MarkableXhMessageItem(xhMessageI);
        mark.setMessagesListener(cartSelectChangedListener);
        return super.add(mark);
    }

    @Override
    public void add(int index, MarkableXhMessageItem object) {
        throw new UnsupportedOperationException("use add");
    }

    /**
     * Package-private. It inserts at index with the same wrapping and listener as addXhMessageI,
     * and ArrayList's index checks apply.
     */
    void add(int index, XhMessageI cart) {
        MarkableXhMessageItem mark = new MarkableXhMessageItem(cart);
        mark.setMessagesListener(cartSelectChangedListener);
        super.add(index, mark);
    }

    /**
     * 全选
     */
    public void selectALL() {
        for (MarkableXhMessageItem item : this) {
            item.choose(true);
        }
    }

    /**
     * 全不选
     */
    public void unSelectAll() {
        for (MarkableXhMessageItem item : this) {
            item.choose(false);
        }
    }

    public int selected() {
        int count = 0;
        for (MarkableXhMessageItem c : this) {
            if (c.isChoosed()) {
                // Counts chosen wrappers. For example, 5 items with 2 chosen returns 2, and an
                // empty list returns 0.
                count += 1;
            }
        }
        return count;
    }
}
