/*
 * Holds one article's title, link, summary, date and author, each starting as an empty string
 * rather than null; the fields are public and the accessors private, so other classes use the
 * fields directly.
 */
package feed2;

public final class Article{
	public String title = "";
	public String link = "";
	public String summary = "";
	public String date = "";
	public String author = "";


	private String getTitle() {
		return title;
	}


	private void setTitle(String title) {
		this.title = title;
	}


	private String getLink() {
		return link;
	}


	private void setLink(String link) {
		this.link = link;
	}


	private String getSummary() {
		return summary;
	}


	private void setSummary(String summary) {
		this.summary = summary;
	}


	private String getDate() {
		return date;
	}


	private void setDate(String date) {
		this.date = date;
	}


	private String getAuthor() {
		return author;
	}


	private void setAuthor(String author) {
		this.author = author;
	}

}
