/*
 * Same wrapper-list pattern for unread system notices: each SystemNotReadEntity is wrapped in a
 * MarkableSystemNotReadEntity on entry through addSystemNotReadEntity, addXhMessages or the
 * package-private add(int, SystemNotReadEntity), and each wrapper gets the inner listener that
 * forwards selection changes to the outside listener as onChanged. The public add overloads taking
 * a wrapper throw UnsupportedOperationException. allSelected unwraps chosen items,
 * allSelectedMarkable keeps the wrappers, and selectALL, unSelectAll and selected act on every
 * entry in list order.
 */
package com.quanodex.entity;

import java.util.ArrayList;
import java.util.Collection;

public class XhSystemMessages extends ArrayList<MarkableSystemNotReadEntity> {
	private IMessagesSelectChangedListener cartsSelectedChangedListener;

	/**
	 * Returns a new list, so adding to or removing from it leaves this list unchanged; it reads
	 * each chosen wrapper's field named SystemNotReadEntity.
	 */
	public ArrayList<SystemNotReadEntity> allSelected() {
		ArrayList<SystemNotReadEntity> carts = new ArrayList<SystemNotReadEntity>();
		for (MarkableSystemNotReadEntity cart : this) {
			if (cart.isChoosed()) {
				carts.add(cart.SystemNotReadEntity);
			}
		}
		return carts;
	}

	public ArrayList<MarkableSystemNotReadEntity> allSelectedMarkable() {
		ArrayList<MarkableSystemNotReadEntity> carts = new ArrayList<MarkableSystemNotReadEntity>();
		for (MarkableSystemNotReadEntity cart : this) {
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
	 * Every element is attempted even after a false result; the return is true only when every add
	 * reported true, and true for an empty collection.
	 */
	public boolean addXhMessages(Collection<? extends SystemNotReadEntity> carts) {
		boolean flag = true;
		for (SystemNotReadEntity cart : carts) {
			flag &= addSystemNotReadEntity(cart);
		}
		return flag;
	}

	@Override
	public boolean add(MarkableSystemNotReadEntity object) {
		throw new UnsupportedOperationException("use addCart");
	}

	/**
	 * The parameter shares its name with its type; in the constructor call below that name refers
	 * to the parameter value.
	 */
	public boolean addSystemNotReadEntity(SystemNotReadEntity SystemNotReadEntity) {
		MarkableSystemNotReadEntity markableCartItem = new MarkableSystemNotReadEntity(SystemNotReadEntity);
		markableCartItem.setMessagesListener(cartSelectChangedListener);
		return super.add(markableCartItem);
	}

	@Override
	public void add(int index, MarkableSystemNotReadEntity object) {
		throw new UnsupportedOperationException("use add");
	}

	void add(int index, SystemNotReadEntity cart) {
		MarkableSystemNotReadEntity markableCartItem = new MarkableSystemNotReadEntity(cart);
		markableCartItem.setMessagesListener(cartSelectChangedListener);
		super.add(index, markableCartItem);
	}

	private IMessageSelectChangedListener<MarkableSystemNotReadEntity> cartSelectChangedListener = new IMessageSelectChangedListener<MarkableSystemNotReadEntity>() {

		@Override
		public void onSelected(MarkableSystemNotReadEntity itemChanged) {
			if (cartsSelectedChangedListener != null)
				cartsSelectedChangedListener.onChanged();
		}
	};

	public void selectALL() {
		for (MarkableSystemNotReadEntity cart : this) {
			cart.choose(true);
		}
	}

	public void unSelectAll() {
		for (MarkableSystemNotReadEntity cart : this) {
			cart.choose(false);
		}
	}

	/**
	 * Counts wrappers whose isChoosed is true; with an empty list the result is 0.
	 */
	public int selected() {
		int count = 0;
		for (MarkableSystemNotReadEntity cart : this) {
			if (cart.isChoosed()) {
				++count;
			}
		}
		return count;
	}
}
