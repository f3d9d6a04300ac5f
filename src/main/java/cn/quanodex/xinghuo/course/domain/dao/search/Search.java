package cn.quanodex.xinghuo.course.domain.dao.search;

/**
 * Entity mapped to table "SEARCH": one search key the user typed and when.
 */
public class Search {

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
}
