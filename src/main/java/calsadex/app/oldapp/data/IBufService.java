/*
 * Declares the cache that executors read and write around server calls, one table per class. Reads
 * return the first row, rows matching one column value, or rows matching a field-value map. Writes
 * replace or add rows, and a per-class expired flag marks data to fetch again.
 */
package calsadex.app.oldapp.data;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A local store that keeps server data per table class, with an "expired" mark per class that
 * tells the executors to fetch again.
 */
public interface IBufService {

    /** The first stored row of the class, or null. */
    <T> T bufdata(Class<T> cls);

    <T> T bufdataesById(Class<T> cls, String columnName, Object value);

    <T> List<T> bufdataes(Class<T> cls);

    List<Class> tableClasses();

    /** Replaces the stored row of the class. */
    <T> void bufdata(Class<T> tcls, T data);

    /** Stores the rows, after clearing the table first when autoClear is set. */
    <T> void bufdataes(Class<T> tcls, Collection<T> dataes, boolean autoClear);

    <T> boolean isExpireBuf(Class<T> cls);

    <T> void expireBuf(Class<T> cls, boolean expired);

    <D, T, ID> D getdao(Class<T> cls);

    <T, ID> List<T> bufdatesForFieldValuesArgs(Class<T> cls, Map<String, Object> filedValues);
}
