/*
 * Payload of a media store response: total, remaining, consumed and upgrade counts plus goods and
 * orders lists, exposed through plain accessors with no checks.
 */
package com.zaltatro.common.musicfees.mediastore.entity;

import java.util.List;

public class Data {

	public int total;
	
	public int remain;
	
	public int consume;
	
	public int upgrade;
	
	/**
	 * Both lists stay null until set, so callers must check before iterating.
	 */
	public List<Goods> goods;

	public List<Orders> orders;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getRemain() {
		return remain;
	}

	public void setRemain(int remain) {
		this.remain = remain;
	}

	public int getConsume() {
		return consume;
	}

	public void setConsume(int consume) {
		this.consume = consume;
	}

	public int getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(int upgrade) {
		this.upgrade = upgrade;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}

	public List<Orders> getOrders() {
		return orders;
	}

	public void setOrders(List<Orders> orders) {
		this.orders = orders;
	}
	
}
