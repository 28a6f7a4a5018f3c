/*
 * Plain holder for one alert's id, title, body, author and date text, filled through its setters
 * and read by the alert list and detail screens. The date stays a string and is shown as given.
 */
package com.raldero.models;

/**
 * One alert pulled from the alerts service for a conference.
 */
public class Alerts {

	private int id;
	private String title;
	private String body;
	private String author;
	private String date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
