package com.obsatro.pnd.maplib;

import android.text.TextUtils;

import java.util.StringTokenizer;

/**
 * Major/minor version number.
 */
public final class Version implements Comparable<Version> {

    private static final Version NULL_VERSION = new Version(0, 0);
    private static final String SEPARATOR = ".";

    private final int mMajor;
    private final int mMinor;

    /**
     * Constructor for a version.
     *
     * @param major
     *        major version number
     * @param minor
     *        minor version number
     */
    Version(final int major, final int minor) {
        mMajor = major;
        mMinor = minor;
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    /**
     * Parses a well-formed version string preferably of the form:
     * <major>.<minor>.
     * Only supports <major>.<minor> for the moment.
     *
     * @param str the version string to parse.
     * @return a Version object representing a correct (well-formed)
     *         String (not null!), or throws
     * @throws IllegalArgumentException when the version string has too many parts.
     * @throws NumberFormatException when a part is not a number.
     */
    public static Version parseVersion(final String str) throws IllegalArgumentException, NumberFormatException {
        // Null or empty input gives 0.0 instead of an exception.
        if (TextUtils.isEmpty(str)) {
            return NULL_VERSION;
        }

        int major;
        // StringTokenizer skips empty tokens, so "1..2" parses as 1.2 and "1." as 1.0.
        final StringTokenizer tokenizer = new StringTokenizer(str, SEPARATOR, false);

        if (tokenizer.hasMoreTokens()) {
            major = Integer.parseInt(tokenizer.nextToken());
        } else {
            // Only a string made entirely of dots reaches here, and it yields 0.0.
            return NULL_VERSION;
        }

        if (tokenizer.hasMoreTokens()) {
            final int minor = Integer.parseInt(tokenizer.nextToken());

            // A third part is rejected, so "1.2.3" throws.
            if (tokenizer.hasMoreTokens()) {
                throw new IllegalArgumentException("Invalid version format: " + str);
            }

            return new Version(major, minor);
        }

        // A bare major such as "3" gives 3.0.
        return new Version(major, 0);
    }

    @Override
    public String toString() {
        return String.valueOf(mMajor) + SEPARATOR + String.valueOf(mMinor);
    }

    @Override
    public int hashCode() {
        // 2.1 hashes to (2 << 16) + 1 = 131073.
        return (mMajor << 16) + mMinor;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Version)) {
            return false;
        }
        final Version other = (Version) obj;
        return this.mMajor == other.mMajor && this.mMinor == other.mMinor;
    }

    @Override
    public int compareTo(final Version o) {
        // Two objects based on the same reference.
        if (o == this) {
            return 0;
        }
        // Major decides first and only the sign counts. 2.0 against 1.9 gives 1.
        final int majorResult = this.mMajor - o.mMajor;
        if (majorResult != 0) {
            return majorResult;
        }
        final int minorResult = this.mMinor - o.mMinor;
        if (minorResult != 0) {
            return minorResult;
        }
        // Versions are equal.
        return 0;
    }
}
