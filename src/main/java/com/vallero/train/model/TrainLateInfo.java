/*
 * Mutable record of one train-lateness entry: six strings with plain getters and setters and no
 * checks.
 */
package com.vallero.train.model;

public class TrainLateInfo {
	private String trainNum;
	private String qcc;
	private String station;
	private String type;
	private String time;
	/**
	 * TrainLateSearcher compares this string to today's date formatted as yyyy-MM-dd, so only
	 * values in exactly that form, with a zero-padded month and day, ever get queried.
	 */
	private String date;
	public String getTrainNum() {
		return trainNum;
	}
	public void setTrainNum(String trainNum) {
		this.trainNum = trainNum;
	}
	public String getQcc() {
		return qcc;
	}
	public void setQcc(String qcc) {
		this.qcc = qcc;
	}
	public String getStation() {
		return station;
	}
	public void setStation(String station) {
		this.station = station;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
}
