package com.quanodex.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import calsadex.app.utils.StringUtils;
import com.quanodex.entity.XhMessageI;
import com.quanodex.entity.XhMessageImpl;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class XhMessageSqlManager extends AbstractSQLManager {

    public static XhMessageSqlManager getInstance() {
        if (instance == null) {
            synchronized (XhMessageSqlManager.class) {
                if (instance == null)
                    instance = newInstance();
            }
        }
        return instance;
    }

    private static XhMessageSqlManager newInstance() {
        return new XhMessageSqlManager();
    }

    private XhMessageSqlManager() {
        super();
    }

    private static XhMessageSqlManager instance;
    private static ThreadLocal<StringBuffer> threadLocalStringBuffer = new ThreadLocal<StringBuffer>();

    private static ContentValues buildContentValues(XhMessageI value) {
        ContentValues cvs = new ContentValues();
        cvs.put("messageContent", StringUtils.retIsNotBlank(value.getMessageContent()));
        cvs.put("messageId", value.getMessageId());
        cvs.put("messageStatus", StringUtils.retIsNotBlank(value.getMessageStatus()));
        cvs.put("messageTime", StringUtils.retIsNotBlank(value.getMessageTime()));
        cvs.put("messageType", StringUtils.retIsNotBlank(value.getMessageType()));
        cvs.put("messageTitle", StringUtils.retIsNotBlank(value.getMessageTitle()));
        cvs.put("sysmsgType", StringUtils.retIsNotBlank(value.getSysMsgType()));
        cvs.put("detailId", StringUtils.retIsNotBlank(value.getDetailId()));
        return cvs;
    }

    private static String[] columns;

    private static String[] getColumns() {
        return columns == null ? new String[]{"messageId",
                "messageTitle",
                "messageContent",
                "messageStatus",
                "messageType",
                "messageTime",
                "sysmsgType",
                "detailId",
        } : columns;
    }

    public static XhMessageI getXhMessageI(Cursor cursor) {
        XhMessageI object = new XhMessageImpl();
        object.setMessageId(cursor.getString(0));
        object.setMessageTitle(cursor.getString(1));
        object.setMessageContent(cursor.getString(2));
        object.setMessageStatus(cursor.getString(3));
        object.setMessageType(cursor.getString(4));
        object.setMessageTime(cursor.getString(5));
        object.setSysMsgType(cursor.getString(6));
        object.setDetailId(cursor.getString(7));
        return object;
    }

    public static Observable<List<XhMessageI>> getMessagesObserver(String orderBy, String selection,
                                                                   String[] selectionArgs) {
        return Observable.just(getMessages(orderBy, selection, selectionArgs));
    }

    public static int updateXhMessageStatus(String messageType) {
        if (threadLocalStringBuffer.get() == null) {
            threadLocalStringBuffer.set(new StringBuffer());
        }
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("messageStatus", "old");
            result = getInstance().sqliteDB().update("xh_message", values, "messageType= "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(messageType)), null);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return result;
    }

    public static int delXhMessage(String messageType, List<XhMessageI> deleteMessages) {

        StringBuilder stringBuffer = new StringBuilder("in(");
        {
            for (int i = 0; i < deleteMessages.size(); i++) {
                stringBuffer.append(DatabaseUtils.sqlEscapeString(String.valueOf(deleteMessages.get(i).getMessageId())))
                        .append(",");
            }
            if (stringBuffer.toString().endsWith(",")) {
                stringBuffer.replace(stringBuffer.length() - 1, stringBuffer.length(), "");
                stringBuffer.append(")");
            } else {
                stringBuffer.replace(0, stringBuffer.length(), "");
            }
        }

        String whereClause = " messageType =" + DatabaseUtils.sqlEscapeString(String.valueOf(messageType))
                + " and messageId " + stringBuffer.toString();

        int result = -1;
        try {
            result = getInstance().sqliteDB().delete("xh_message", whereClause, null);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 查询消息表中，未读消息数量， 默认查询所有类型的未读状态数量，因为角标要显示此数字 同时可传入具体的某一种消息类型，为了防止传入的是空字符，在此判断
     */
    public static int queryAllUnreadCount(String messageType) {
        if (threadLocalStringBuffer.get() == null)
            threadLocalStringBuffer.set(new StringBuffer());
        Cursor cursor = null;
        int result = 0;
        try {
            StringBuffer sb = threadLocalStringBuffer.get();
            sb.append("select ").append("messageId").append(" from ").append("xh_message")
                    .append(" where ").append("messageStatus").append(" ='new'");
            // 当消息类型不为空时，加入该条件
            if (!StringUtils.isBlank(messageType)) {
                sb.append(" and ").append("messageType").append(" = ").append(DatabaseUtils.sqlEscapeString(messageType));
            }
            String sql = sb.toString();
            cursor = getInstance().sqliteDB().rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = cursor.getCount();
                return result;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                try {
                    if (!cursor.isClosed())
                        cursor.close();
                } catch (Exception e) {
                } finally {
                    cursor.close();
                }
            }
            threadLocalStringBuffer.get().delete(0, threadLocalStringBuffer.get().length());
        }
    }

    public static List<XhMessageI> getMessages(String orderBy, String where, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            List<XhMessageI> list = null;
            cursor = getInstance().sqliteDB().query(true, "xh_message", getColumns(), where, selectionArgs, null,
                    null, "messageTime DESC", orderBy);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    list = new ArrayList<XhMessageI>();
                    while (cursor.moveToNext()) {
                        list.add(getXhMessageI(cursor));
                    }
                } else {
                    list = new ArrayList<XhMessageI>();
                }
                return list;
            }
            return new ArrayList<XhMessageI>();
        } catch (Exception e) {
            return new ArrayList<XhMessageI>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * 插入每一条消息对象。
     */
    public static long insertXhMessage(XhMessageI message) {
        long result = -1;
        if (message != null) {
            try {
                ContentValues values = buildContentValues(message);
                boolean isExist = hasXhMessage(message.getMessageId());
                if (!isExist)
                    result = getInstance().sqliteDB().insert("xh_message", null, values);
                else
                    result = getInstance().sqliteDB().update("xh_message", values,
                            "messageId =" + DatabaseUtils.sqlEscapeString(String.valueOf(message.getMessageId())), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void reset() {
        getInstance().release();
        instance = null;
    }

    @Override
    protected void release() {
        super.release();
    }

    /**
     * 判断欲插入的对象已经存在
     */
    public static boolean hasXhMessage(String id) {
        if (threadLocalStringBuffer.get() == null)
            threadLocalStringBuffer.set(new StringBuffer());
        Cursor cursor = null;
        try {
            String sql = threadLocalStringBuffer.get().append("select ").append("messageId").append(" from ").append("xh_message")
                    .append(" where ").append("messageId").append(" =")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(id))).toString();
            cursor = getInstance().sqliteDB().rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            if (cursor != null) {
                try {
                    if (!cursor.isClosed())
                        cursor.close();
                } catch (Exception e) {
                } finally {
                    cursor.close();
                }
            }
            threadLocalStringBuffer.get().delete(0, threadLocalStringBuffer.get().length());
        }
    }
}
