package com.ralnedex.parser;

import java.io.IOException;
import java.io.InputStream;

import feed2.Article;
import feed2.ArticleParser;

/**
 * Reads a news article document for the older news reader, through the same parser as the newer one.
 */
public class parser_details_cricket_news {

	public MessageNewsDetails parse(InputStream is) throws IOException {
		Article article = ArticleParser.parse(is);
		return new MessageNewsDetails(article.link, article.date, article.summary, article.title, article.author);
	}
}
