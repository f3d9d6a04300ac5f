/*
 * Serves only as the holder of a nested event class; the outer class has no state or methods.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.entity.NotBlankDetailEntity;

import java.util.ArrayList;

/**
 * The OA tab of the old native OA. Only its bus event is used here: the template groups that
 * hold templates, which the examine screen offers as its filter.
 */
public class OAFragment {

    /**
     * Sent on the OA bus when the template groups that hold templates are known.
     */
    public static class NotitycationListNotBlankEvent {
        /**
         * The list given to the constructor itself, not a copy, so every receiver of the same
         * event sees the same list and any change one of them makes to it.
         */
        private final ArrayList<NotBlankDetailEntity> datas;

        public NotitycationListNotBlankEvent(ArrayList<NotBlankDetailEntity> datas) {
            this.datas = datas;
        }

        public ArrayList<NotBlankDetailEntity> getDatas() {
            return datas;
        }
    }
}
