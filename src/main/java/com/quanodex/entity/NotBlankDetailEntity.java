/*
 * Holds a template group, serves as a selectable filter choice through IAdapterSelectType, and
 * passes between Android components as a Parcelable. The group writes its id, name and selected
 * flag, then hands its templates to writeTypedList, and each template writes its own fields
 * through its own writeToParcel. The Parcel constructor reads everything back in the same order
 * using TemplatesBean.CREATOR, so the two parcel formats are nested and must change together.
 * Because selected is parcelled too, a chosen filter keeps its state when the group is passed to
 * another screen.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanodex.entity.entityhelper.IAdapterSelectType;

import java.util.ArrayList;

/**
 * A template group that holds at least one template; also a filter choice of the task lists.
 */
public class NotBlankDetailEntity implements Parcelable, IAdapterSelectType {

    private String id;
    private String name;
    private boolean selected;
    /**
     * An ArrayList because createTypedArrayList in the Parcel constructor builds one.
     */
    private ArrayList<TemplatesBean> templates;

    public NotBlankDetailEntity() {
    }

    protected NotBlankDetailEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Any byte other than 0 means true, matching the 1 or 0 written for selected.
        selected = in.readByte() != 0;
        // Must use TemplatesBean.CREATOR to match writeTypedList. A null list that was written
        // reads back as null rather than as an empty list.
        templates = in.createTypedArrayList(TemplatesBean.CREATOR);
    }

    /**
     * Android finds this public static field by name to rebuild groups. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<NotBlankDetailEntity> CREATOR = new Creator<NotBlankDetailEntity>() {
        @Override
        public NotBlankDetailEntity createFromParcel(Parcel in) {
            return new NotBlankDetailEntity(in);
        }

        @Override
        public NotBlankDetailEntity[] newArray(int size) {
            return new NotBlankDetailEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<TemplatesBean> getTemplates() {
        return templates;
    }

    public void setTemplates(ArrayList<TemplatesBean> templates) {
        this.templates = templates;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean isSelect) {
        this.selected = isSelect;
    }

    @Override
    public String getTextName() {
        // The group's name is its display text in the filter list.
        return name;
    }

    @Override
    public int describeContents() {
        // 0 because neither the group nor its templates write file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, name, selected byte, then the templates. The Parcel constructor depends on
        // exactly this order, and the flags argument is not used.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
        // Writes a count and then each template through TemplatesBean.writeToParcel. A null list
        // is written so that it reads back as null.
        dest.writeTypedList(templates);
    }

    /**
     * A form template of the group; only templates used in the app can be filled in here.
     */
    public static class TemplatesBean implements Parcelable {
        private String id;
        private String name;
        private String flowId;
        private String notifyUserIds;
        /**
         * A plain flag from the source data. Nothing in this class filters templates by it.
         */
        private boolean useInApp;

        public TemplatesBean() {
        }

        /**
         * Reads in the same order as TemplatesBean.writeToParcel: four strings, then one byte for
         * useInApp.
         */
        protected TemplatesBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            flowId = in.readString();
            notifyUserIds = in.readString();
            useInApp = in.readByte() != 0;
        }

        /**
         * The outer constructor passes this to createTypedArrayList to rebuild each template of a
         * group.
         */
        public static final Creator<TemplatesBean> CREATOR = new Creator<TemplatesBean>() {
            @Override
            public TemplatesBean createFromParcel(Parcel in) {
                return new TemplatesBean(in);
            }

            @Override
            public TemplatesBean[] newArray(int size) {
                return new TemplatesBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public String getNotifyUserIds() {
            return notifyUserIds;
        }

        public void setNotifyUserIds(String notifyUserIds) {
            this.notifyUserIds = notifyUserIds;
        }

        public boolean isUseInApp() {
            return useInApp;
        }

        public void setUseInApp(boolean useInApp) {
            this.useInApp = useInApp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings, then useInApp as one byte. Any change must be matched in the Parcel
            // constructor above.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(flowId);
            dest.writeString(notifyUserIds);
            // true is written as 1 and false as 0.
            dest.writeByte((byte) (useInApp ? 1 : 0));
        }
    }
}
