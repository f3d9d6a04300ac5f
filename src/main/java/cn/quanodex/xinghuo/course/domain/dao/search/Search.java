/*
 * Holds one search key with an optional time, and orders searches newest first.
 */
package cn.quanodex.xinghuo.course.domain.dao.search;

/**
 * Entity mapped to table "SEARCH": one search key the user typed and when. The natural order is
 * the newest first; a search without a time comes last.
 */
public class Search implements Comparable<Search> {

    private String key;
    private Long time;

    public Search() {
    }

    public Search(String key) {
        this.key = key;
    }

    public Search(String key, Long time) {
        this.key = key;
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public int compareTo(Search other) {
        // A missing time becomes Long.MIN_VALUE, so it sorts after every real time.
        long mine = time == null ? Long.MIN_VALUE : time;
        long theirs = other.time == null ? Long.MIN_VALUE : other.time;
        // The arguments are swapped to sort descending: with this time 5 and the other time 9,
        // Long.compare(9, 5) is 1, so the search at 5 comes after the one at 9.
        return Long.compare(theirs, mine);
    }
}
