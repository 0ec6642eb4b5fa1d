package feed2;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one news article document: the text of its title, link, summary, date and author elements,
 * matched without regard to case, goes into the Article fields of the same names. Readers take title as
 * the source, link as the headline, summary as the image address, date as the HTML body and author as
 * the time.
 */
public final class ArticleParser {

	public static Article parse(InputStream inputStream) throws IOException {
		Article article = new Article();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if (name.equalsIgnoreCase("title")) {
					article.title = parser.nextText();
				} else if (name.equalsIgnoreCase("link")) {
					article.link = parser.nextText();
				} else if (name.equalsIgnoreCase("summary")) {
					article.summary = parser.nextText();
				} else if (name.equalsIgnoreCase("date")) {
					article.date = parser.nextText();
				} else if (name.equalsIgnoreCase("author")) {
					article.author = parser.nextText();
				}
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
		return article;
	}
}
