/*
 * A small URL builder that keeps the query apart from the path. parse stores the text, and
 * buildUpon splits it at the first '?'. appendEncodedPath adds each segment to the path with
 * exactly one slash between. build and toString put the query back after the path. Segments are
 * never encoded.
 */
package cn.quanodex.xinghuo.course.util;

/**
 * A URL text that paths are appended to: Uri.parse(root).buildUpon().appendEncodedPath("user").
 * The path segments are taken as they are, already encoded.
 */
public class Uri {

    private final String mText;

    private Uri(String text) {
        mText = text;
    }

    public static Uri parse(String text) {
        // Null becomes "", so buildUpon and toString never see null.
        return new Uri(text == null ? "" : text);
    }

    public Builder buildUpon() {
        return new Builder(mText);
    }

    @Override
    public String toString() {
        return mText;
    }

    public static class Builder {
        private final StringBuilder mPath;
        private final StringBuilder mQuery = new StringBuilder();

        Builder(String text) {
            // Only the first '?' splits the text, and everything after it stays untouched as query
            // text: "root?x=1" plus "user" gives "root/user?x=1".
            int q = text.indexOf('?');
            if (q >= 0) {
                mPath = new StringBuilder(text.substring(0, q));
                mQuery.append(text.substring(q + 1));
            } else {
                mPath = new StringBuilder(text);
            }
        }

        /** Appends one segment, with exactly one '/' between it and what is already there. */
        public Builder appendEncodedPath(String segment) {
            // A null or empty segment changes nothing, so no stray slash is added.
            if (segment == null || segment.isEmpty()) {
                return this;
            }
            // Joining rules: "a/" + "/b" drops one slash, "a" + "b" adds one, and "a/" + "b" or
            // "a" + "/b" join as they are, all giving "a/b". An empty path counts as not ending in
            // a slash, so "" + "b" gives "/b".
            boolean endsWithSlash = mPath.length() > 0 && mPath.charAt(mPath.length() - 1) == '/';
            boolean startsWithSlash = segment.charAt(0) == '/';
            if (endsWithSlash && startsWithSlash) {
                mPath.append(segment.substring(1));
            } else if (!endsWithSlash && !startsWithSlash) {
                mPath.append('/').append(segment);
            } else {
                mPath.append(segment);
            }
            return this;
        }

        public Uri build() {
            return new Uri(toString());
        }

        @Override
        public String toString() {
            // The '?' is written back only when the query is not empty, so "root?" comes out as
            // "root".
            return mQuery.length() == 0 ? mPath.toString() : mPath + "?" + mQuery;
        }
    }
}
