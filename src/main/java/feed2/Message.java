/*
 * Serializable holder for a message's run value and text, used through its public fields because
 * its accessors are private.
 */
package feed2;

import java.io.Serializable;

public final class Message implements Serializable {
	public String runs ;

	private String getRuns() {
		return runs;
	}

	private void setRuns(String runs) {
		this.runs = runs;
	}

	private String getText() {
		return text;
	}
	private void setText(String text) {
		this.text = text;
	}

	public String text ;



}
