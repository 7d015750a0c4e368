/*
 * Holds a response's status code and a list of order records. Each OrderRecordBean describes one
 * exchanged item: its name, id, creation time, virtual flag, coin cost, picture and delivery
 * state. The fields are plain values with matching accessors.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

public class ExchangeProductBean {

	private int code;
	
	/**
	 * Stays null until set; callers should check it before iterating.
	 */
	private List<OrderRecordBean> orderRecord;
	
	

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<OrderRecordBean> getOrderRecord() {
		return orderRecord;
	}

	public void setOrderRecord(List<OrderRecordBean> orderRecord) {
		this.orderRecord = orderRecord;
	}

	/**
	 * Static nested, so records can be created without an ExchangeProductBean instance.
	 */
	public static class OrderRecordBean{
		
		private String gName;
		private int id;
		/**
		 * A long, so it holds values beyond int range such as epoch milliseconds.
		 */
		private long createTime;
		private boolean isVirtual;
		private int payPtCoin;
		private String pic;
		/**
		 * Delivery state is an int, unlike the boolean isVirtual, so it can hold more than two
		 * states.
		 */
		private int isDelivery;
		/**
		 * Accessors use the spelling GName for the field gName.
		 */
		public String getGName() {
			return gName;
		}
		public void setGName(String gName) {
			this.gName = gName;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public long getCreateTime() {
			return createTime;
		}
		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}
		/**
		 * The doubled prefix comes from the field itself being named isVirtual.
		 */
		public boolean isIsVirtual() {
			return isVirtual;
		}
		public void setIsVirtual(boolean isVirtual) {
			this.isVirtual = isVirtual;
		}
		public int getPayPtCoin() {
			return payPtCoin;
		}
		public void setPayPtCoin(int payPtCoin) {
			this.payPtCoin = payPtCoin;
		}
		public String getPic() {
			return pic;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public int getIsDelivery() {
			return isDelivery;
		}
		public void setIsDelivery(int isDelivery) {
			this.isDelivery = isDelivery;
		}
		
		
	}
	
	
	
}
