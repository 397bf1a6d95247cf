package com.vallero.train.model;

/**
 * Plain holder for one station's name, code, pinyin and city, with no validation of any field.
 */
public class TrainStation {
	private String stationName;
	private String stationCode;
	private String pinyin;
	private String city;
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getStationCode() {
		return stationCode;
	}
	public void setStationCode(String stationCode) {
		this.stationCode = stationCode;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	/** The session id that login keeps as the station name. */
	public String getSid() {
		return stationName;
	}
	/** The account, which login keeps as the city. */
	public void setAccount(String account) {
		this.city = account;
	}
	
}
