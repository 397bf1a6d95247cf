package com.vallero.train.model;

/**
 * Plain holder for the signed-in user's session id, user id, name and phone number, with no
 * validation of any field.
 */
public class TrainStation {
	private String sid;
	private String uid;
	private String name;
	private String phone;
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
}
