/*
 * Dotted numeric version ordered by comparing each number in turn, with missing trailing parts
 * treated as zero, so "1.2" < "1.10" and "1" equals "1.0.0". equals and hashCode follow the same
 * rule.
 */
package utils;

public final class Version implements Comparable {

    private String version;

    private String getVersion() {
        return version;
    }

    public Version(String ver) {
        if(ver == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        // Accepts digit groups joined by single dots, such as "2.10.1"; rejects "1.", ".1", "1..2"
        // and letters.
        if(!ver.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format");
        }
        this.version = ver;
    }

    /**
     * A null argument counts as smaller. Each part goes through Integer.parseInt, so a digit group
     * beyond int range throws NumberFormatException.
     */
    public int compareVersions(Version that) {
        if(that == null) {
            return 1;
        }
        String[] thisParts = this.getVersion().split("\\.");
        String[] thatParts = that.getVersion().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for(int i = 0; i < length; i++) {
            int thisPart = i < thisParts.length ?
                    Integer.parseInt(thisParts[i]) : 0;
                    int thatPart = i < thatParts.length ?
                            Integer.parseInt(thatParts[i]) : 0;
                            if(thisPart < thatPart) {
                                return -1;
                            }
                            if(thisPart > thatPart) {
                                return 1;
                            }
        }
        return 0;
    }

    @Override
    public int compareTo(Object that) {
        // Casts without checking, so a non-Version argument throws ClassCastException.
        return this.compareVersions((Version) that);
    }

    /**
     * Built from the numeric parts without trailing zeros, so equal versions such as "1" and "1.0"
     * hash alike.
     */
    @Override
    public int hashCode() {
        String[] parts = this.getVersion().split("\\.");
        int end = parts.length;
        while(end > 1 && Integer.parseInt(parts[end - 1]) == 0) {
            end--;
        }
        int hash = 0;
        for(int i = 0; i < end; i++) {
            hash = 31 * hash + Integer.parseInt(parts[i]);
        }
        return hash;
    }

    @Override
    public boolean equals(Object that) {
        if(this == that) {
            return true;
        }
        if(that == null) {
            return false;
        }
        if(this.getClass() != that.getClass()) {
            return false;
        }
        return this.compareVersions((Version)that) == 0;
    }
}
