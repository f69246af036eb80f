package com.zaltatro.common.musicfees.mediastore.entity;

/**
 * One discount offered on goods: its kind, the price after it and what it is called.
 */
public class Discount {

	public int type;

	public int price;

	public String name;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
