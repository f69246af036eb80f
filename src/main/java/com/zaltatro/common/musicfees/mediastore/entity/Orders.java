package com.zaltatro.common.musicfees.mediastore.entity;

/**
 * One order of a media store answer: its number, the goods it bought and its state.
 */
public class Orders {

	public String orderId;

	public String goodsId;

	public int status;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
