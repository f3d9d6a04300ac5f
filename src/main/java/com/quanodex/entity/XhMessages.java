/*
 * List of messages in which each XhMessageI is wrapped in a MarkableXhMessageItem as it is added,
 * so the list can track which entries are chosen. Items enter through addXhMessageI, addXhMessages
 * or the package-private add(int, XhMessageI), each of which attaches the shared inner listener;
 * the public add overloads that take a wrapper throw instead. When a wrapper reports a change
 * through onSelected, the inner listener forwards it as onChanged to the outside listener if one
 * is set.
 */
package com.quanodex.entity;

import java.util.ArrayList;
import java.util.Collection;

public class XhMessages extends ArrayList<MarkableXhMessageItem> {
	private IMessagesSelectChangedListener cartsSelectedChangedListener;

	public ArrayList<XhMessageI> allSelected() {
		ArrayList<XhMessageI> carts = new ArrayList<XhMessageI>();
		for (MarkableXhMessageItem cart : this) {
			if (cart.isChoosed()) {
				carts.add(cart.xhMessageI);
			}
		}
		return carts;
	}

	public ArrayList<MarkableXhMessageItem> allSelectedMarkable() {
		ArrayList<MarkableXhMessageItem> carts = new ArrayList<MarkableXhMessageItem>();
		for (MarkableXhMessageItem cart : this) {
			if (cart.isChoosed()) {
				carts.add(cart);
			}
		}
		return carts;
	}

	public void setXhMessageSelectChangedListener(IMessagesSelectChangedListener cartsSelectedChangedListener) {
		this.cartsSelectedChangedListener = cartsSelectedChangedListener;
	}

	/**
	 * Adds every element even after one add returns false, and returns true only if all of them
	 * returned true; an empty collection returns true.
	 */
	public boolean addXhMessages(Collection<? extends XhMessageI> carts) {
		boolean flag = true;
		for (XhMessageI cart : carts) {
			flag &= addXhMessageI(cart);
		}
		return flag;
	}

	@Override
	public boolean add(MarkableXhMessageItem object) {
		throw new UnsupportedOperationException("use addCart");
	}

	public boolean addXhMessageI(XhMessageI xhMessageI) {
		MarkableXhMessageItem markableCartItem = new MarkableXhMessageItem(xhMessageI);
		markableCartItem.setMessagesListener(cartSelectChangedListener);
		return super.add(markableCartItem);
	}

	@Override
	public void add(int index, MarkableXhMessageItem object) {
		throw new UnsupportedOperationException("use add");
	}

	void add(int index, XhMessageI cart) {
		MarkableXhMessageItem markableCartItem = new MarkableXhMessageItem(cart);
		markableCartItem.setMessagesListener(cartSelectChangedListener);
		super.add(index, markableCartItem);
	}

	/**
	 * Initialized when the list object is constructed, so it is set before any item can be added;
	 * it forwards only when the outside listener is non-null.
	 */
	private IMessageSelectChangedListener<MarkableXhMessageItem> cartSelectChangedListener = new IMessageSelectChangedListener<MarkableXhMessageItem>() {

		@Override
		public void onSelected(MarkableXhMessageItem itemChanged) {
			if (cartsSelectedChangedListener != null)
				cartsSelectedChangedListener.onChanged();
		}
	};

	public void selectALL() {
		for (MarkableXhMessageItem cart : this) {
			cart.choose(true);
		}
	}

	public void unSelectAll() {
		for (MarkableXhMessageItem cart : this) {
			cart.choose(false);
		}
	}

	/**
	 * Counts chosen wrappers in one pass over the list; an empty list gives 0.
	 */
	public int selected() {
		int count = 0;
		for (MarkableXhMessageItem cart : this) {
			if (cart.isChoosed()) {
				++count;
			}
		}
		return count;
	}
}
