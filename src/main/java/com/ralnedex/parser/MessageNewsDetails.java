/*
 * Holds one article's five texts for the older news reader; parser_details_cricket_news fills them
 * through the package-private constructor from an article's link, date, summary, title and author
 * elements, in that order, and the no-argument constructor leaves all five empty.
 */
package com.ralnedex.parser;

/**
 * One news article of the older news reader.
 */
public class MessageNewsDetails {
	private String mTitle = "";
	private String mContent = "";
	private String mImage = "";
	private String mSource = "";
	private String mTimeStamp = "";

	public MessageNewsDetails() {
	}

	/**
	 * Package-private, so only this package fills the values; nothing here changes them
	 * afterwards.
	 */
	MessageNewsDetails(String mTitle, String mContent, String mImage, String mSource, String mTimeStamp) {
		this.mTitle = mTitle;
		this.mContent = mContent;
		this.mImage = mImage;
		this.mSource = mSource;
		this.mTimeStamp = mTimeStamp;
	}

	public String getmTitle() {
		return mTitle;
	}

	public String getmContent() {
		return mContent;
	}

	public String getmImage() {
		return mImage;
	}

	public String getmSource() {
		return mSource;
	}

	public String getmTimeStamp() {
		return mTimeStamp;
	}
}
