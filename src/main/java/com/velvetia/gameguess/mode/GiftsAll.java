/*
 * Serializable holder for a status code and a list of SpecialGame.GiftInfo entries, with plain
 * accessors.
 */
package com.velvetia.gameguess.mode;

import java.io.Serializable;
import java.util.List;

public class GiftsAll implements Serializable {
	/**
	 * Fixed version id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;
	private int code;
	/**
	 * The element type comes from SpecialGame, so its own fields decide what is stored.
	 */
	private List<SpecialGame.GiftInfo> gifts;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public List<SpecialGame.GiftInfo> getGifts() {
		return gifts;
	}
	public void setGifts(List<SpecialGame.GiftInfo> gifts) {
		this.gifts = gifts;
	}
	@Override
	public String toString() {
		return "GiftsAll [code=" + code + ", gifts=" + gifts + "]";
	}
	

	
}
