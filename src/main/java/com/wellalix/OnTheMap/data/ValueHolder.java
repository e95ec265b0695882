package com.wellalix.OnTheMap.data;

/**
 * Mutable holder of an int code or a text value, plus a flag that starts false.
 */
public final class ValueHolder {

	public int code;
	
	public String text;
	
	public boolean flag = false;
	
	public ValueHolder(int code) {
		super();
		this.code = code;
	}
	
	public ValueHolder(String text) {
		this.text = text;
	}

}
