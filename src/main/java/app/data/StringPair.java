/*
 * Holds two public string fields; the constructor and both getters are private, so only this class
 * can create instances or call the getters.
 */
package app.data;

public final class StringPair {
    public String second;
    public String first;

    private StringPair(final String second, final String first) {
        this.second = second;
        this.first = first;
    }

    private final String getFirst() {
        return this.first;
    }

    private final String getSecond() {
        return this.second;
    }
}
