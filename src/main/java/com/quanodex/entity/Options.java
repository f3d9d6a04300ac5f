/*
 * Turns the response's string map into a list of StudentOption items for IEduEntityList and drops
 * the placeholder entry.
 */
package com.quanodex.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import calsadex.app.base.entity.base.EduCommResponse;

public class Options extends EduCommResponse implements IEduEntityList<StudentOption> {
    private Map<String, String> value;

    public Map<String, String> getValue() {
        return value;
    }

    public void setValue(Map<String, String> value) {
        this.value = value;
    }

    @Override
    public List<StudentOption> getData() {
        // value must be set before this is called, because its entry set is read directly and a
        // null map would throw.
        Iterator<Map.Entry<String, String>> iterator = value.entrySet().iterator();
        List<StudentOption> list = new ArrayList<>();
        new StudentOption();
        while (iterator.hasNext()) {
            StudentOption studentOption = new StudentOption();
            Map.Entry<String, String> entry = iterator.next();
            // Key and value are swapped on purpose: the map entry "1" to "Male" becomes an option
            // with key "Male" and value "1", and the list keeps the map's iteration order.
            studentOption.setValue(entry.getKey());
            studentOption.setKey(entry.getValue());
            // skip the "please select" placeholder entry
            if (entry.getValue().equals("请选择"))
                continue;
            list.add(studentOption);
        }
        return list;
    }
}
