/*
 * Response holding a key-to-label map and turning it into a StudentOption list.
 */
package com.quanodex.xinghuo.manager.entity;

import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.entity.StudentOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通用option结果集
 */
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
        // value must be set before this call, and none of its labels may be null, because both are
        // dereferenced.
        Set<Map.Entry<String, String>> entrySet = value.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
        List<StudentOption> data = new ArrayList<>();
        StudentOption item = new StudentOption();
        while (iterator.hasNext()) {
            StudentOption option = new StudentOption();
            Map.Entry<String, String> entryItem = iterator.next();
            // Map keys become option values and map values become option keys, so entry "1" to "A"
            // yields value "1" and key "A".
            option.setValue(entryItem.getKey());
            option.setKey(entryItem.getValue());

            // the "please select" entry becomes "all" and goes first
            if (entryItem.getValue().equals("请选择")) {
                option.setKey("全部");
                // Other entries keep the map's iteration order. If several entries match the
                // placeholder, each is inserted at index 0, so the last one seen ends up first.
                data.add(0, option);
            } else {
                data.add(option);
            }
        }

        return data;
    }
}
