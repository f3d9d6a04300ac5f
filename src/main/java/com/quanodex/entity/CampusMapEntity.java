/*
 * Flattens a map from group name to an inner key-value map into one list of CampusEntity rows.
 * Each group contributes a header row flagged with setIsTreeFlag(true) and carrying the group
 * name, followed by one row per inner entry with its key and value. HashMap iteration order
 * applies, so neither groups nor entries come out in any guaranteed order.
 */
package com.quanodex.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public  class CampusMapEntity extends HashMap<String, Map<String,String>> implements IEduEntityList<CampusEntity>{

    public List<CampusEntity> getData() {

        Iterator<Entry<String, Map<String,String>>> iterator= super.entrySet().iterator();
        List<CampusEntity> entities = new ArrayList<CampusEntity>();
        while (iterator.hasNext()){
            CampusEntity treeEntity =  new CampusEntity();

            Entry<String, Map<String,String>>  next = iterator.next();
            treeEntity.setTreeTxt(next.getKey());
            treeEntity.setIsTreeFlag(true);
            entities.add(treeEntity);

            // A null inner map makes the entrySet call below throw NullPointerException.
            Map<String,String> columnEntity = next.getValue();

            Iterator<Entry<String, String>> columnIterator = columnEntity.entrySet().iterator();
            while (columnIterator.hasNext()){
                CampusEntity campusEntity = new CampusEntity();
                Entry<String, String> item = columnIterator.next();
                campusEntity.setKey(item.getKey());
                campusEntity.setValue(item.getValue());
                entities.add(campusEntity);
            }
        }
        return entities;
    }
}
