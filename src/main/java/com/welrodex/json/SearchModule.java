/*
 * Data holder for one tweet: a numeric uid plus screen name, text, user, url and date strings,
 * each written through its setter and kept as given without checks.
 */
package com.welrodex.json;

/**
 * One tweet as the Twitter screen lists it.
 */
public class SearchModule {

	private long uid;
	private String screen_name;
	private String text;
	private String user;
	private String url;
	private String date;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
