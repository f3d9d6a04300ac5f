package com.quanodex.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import calsadex.app.utils.StringUtils;
import com.quanodex.entity.SystemNotReadEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class XhSystemMessageSqlManager extends AbstractSQLManager {

    public static XhSystemMessageSqlManager getInstance() {
        if (instance == null) {
            synchronized (XhSystemMessageSqlManager.class) {
                if (instance == null)
                    instance = newInstance();
            }
        }
        return instance;
    }

    private static XhSystemMessageSqlManager newInstance() {
        return new XhSystemMessageSqlManager();
    }

    private XhSystemMessageSqlManager() {
        super();
    }

    private static XhSystemMessageSqlManager instance;
    private static ThreadLocal<StringBuffer> threadLocalStringBuffer = new ThreadLocal<StringBuffer>();

    private static ContentValues buildContentValues(SystemNotReadEntity value) {
        ContentValues cvs = new ContentValues();
        cvs.put("msgId",StringUtils.retIsNotBlank(value.getId()));
        cvs.put("msgNo",StringUtils.retIsNotBlank(value.getMsgNo()));
        cvs.put("msgName",StringUtils.retIsNotBlank(value.getMsgName()));
        cvs.put("msgTypeId",StringUtils.retIsNotBlank(value.getMsgTypeId()));
        cvs.put("msgTypeName",StringUtils.retIsNotBlank(value.getMsgTypeName()));
        cvs.put("sendType",StringUtils.retIsNotBlank(value.getSendType()));
        cvs.put("msgContent",StringUtils.retIsNotBlank(value.getMsgContent()));
        cvs.put("sentTime",StringUtils.retIsNotBlank(value.getSentTime()));
        cvs.put("msgRecipientId",StringUtils.retIsNotBlank(value.getMsgRecipientId()));
        cvs.put("msgRecipientName",StringUtils.retIsNotBlank(value.getMsgRecipientName()));
        cvs.put("msgRecipientPhone",StringUtils.retIsNotBlank(value.getMsgRecipientPhone()));
        cvs.put("createUserId",StringUtils.retIsNotBlank(value.getCreateUserId()));
        cvs.put("createTime",StringUtils.retIsNotBlank(value.getCreateTime()));
        cvs.put("modifyUserId",StringUtils.retIsNotBlank(value.getModifyUserId()));
        cvs.put("modifyTime",StringUtils.retIsNotBlank(value.getModifyTime()));
        cvs.put("startDate",StringUtils.retIsNotBlank(value.getStartDate()));
        cvs.put("endDate",StringUtils.retIsNotBlank(value.getEndDate()));
        cvs.put("isReading",StringUtils.retIsNotBlank(value.getIsReading()));
        cvs.put("pushMsgType",StringUtils.retIsNotBlank(value.getPushMsgType()));
        cvs.put("sysMsgType",StringUtils.retIsNotBlank(value.getSysMsgType()));
        cvs.put("detailId",StringUtils.retIsNotBlank(value.getDetailId()));
        cvs.put("detailedInfromation",StringUtils.retIsNotBlank(value.getDetailedInfromation()));
        return cvs;
    }

    private static String[] columns;
    private static String[] getColumns(){
        return columns == null ? new String[]{
                "ID",
                "msgId",
                "msgNo",
                "msgName",
                "msgTypeId",
                "msgTypeName",
                "sendType",
                "msgContent",
                "sentTime",
                "msgRecipientId",
                "msgRecipientName",
                "msgRecipientPhone",
                "createUserId",
                "createTime",
                "modifyUserId",
                "modifyTime",
                "startDate",
                "endDate",
                "isReading",
                "pushMsgType",
                "sysMsgType",
                "detailId",
                "detailedInfromation",
        }: columns;
    }

    public static SystemNotReadEntity getXhSystemMessageI(Cursor cursor) {
        SystemNotReadEntity object=new SystemNotReadEntity();
        object.setId(cursor.getString(1));
        object.setMsgNo(cursor.getString(2));
        object.setMsgName(cursor.getString(3));
        object.setMsgTypeId(cursor.getString(4));
        object.setMsgTypeName(cursor.getString(5));
        object.setSendType(cursor.getString(6));
        object.setMsgContent(cursor.getString(7));
        object.setSentTime(cursor.getString(8));
        object.setMsgRecipientId(cursor.getString(9));
        object.setMsgRecipientName(cursor.getString(10));
        object.setMsgRecipientPhone(cursor.getString(11));
        object.setCreateUserId(cursor.getString(12));
        object.setCreateTime(cursor.getString(13));
        object.setModifyUserId(cursor.getString(14));
        object.setModifyTime(cursor.getString(15));
        object.setStartDate(cursor.getString(16));
        object.setEndDate(cursor.getString(17));
        object.setIsReading(cursor.getString(18));
        object.setPushMsgType(cursor.getString(19));
        object.setSysMsgType(cursor.getString(20));
        object.setDetailId(cursor.getString(21));
        object.setDetailedInfromation(cursor.getString(22));
        return object;
    }

    public static Observable<List<SystemNotReadEntity>> getMessagesObserver(String orderBy, String selection,
                                                                            String[] selectionArgs){
        return Observable.just(getMessages(orderBy, selection, selectionArgs));
    }
    public static Observable<List<SystemNotReadEntity>> getLastTimeSystemNotReadaEntityObservable(){
        return Observable.just(getLastTimeSystemNotReadaEntity());
    }

    /***
     * @return 取每种类型最后一条系统消息 组装到一个集合中
     */
    public static List<SystemNotReadEntity> getLastTimeSystemNotReadaEntity(){
        if (threadLocalStringBuffer.get() == null)
            threadLocalStringBuffer.set(new StringBuffer());
        List<SystemNotReadEntity> list = new ArrayList<SystemNotReadEntity>();
        try {
            StringBuffer sb = threadLocalStringBuffer.get();
            sb.append("select *,(select count(1) from ").append("xh_system_message").append(" where ").append
                    ("sendType").append("=t.").append("sendType").append
                    (" and ").append("isReading").append("<>1) from (select * from ")
                    .append("xh_system_message"). append(" order by ").append("sentTime")
                    .append(" asc)t group by ").append("sendType");
            String sql = sb.toString();
            Cursor  cursor = getInstance().sqliteDB().rawQuery(sql, null);

            if(cursor!=null && cursor.getCount() >0){
                while (cursor.moveToNext()) {
                    list.add(getXhSystemMessageI(cursor));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }finally {
            threadLocalStringBuffer.get().delete(0, threadLocalStringBuffer.get().length());
        }
    }

    public static int updateXhMessageStatus(String messageTypeId) {
        if (threadLocalStringBuffer.get() == null)
            threadLocalStringBuffer.set(new StringBuffer());
        int result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("isReading", "0");
            result = getInstance().sqliteDB().update("xh_system_message", values, "msgTypeId= "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(messageTypeId)), null);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return result;
    }

    /**
     * 删除所有系统消息
     * */
    public static int delAllXhSystemMessage() {
        int result = -1;
        try {
            result = getInstance().sqliteDB().delete("xh_system_message", "", null);
        } catch (Exception e) {
        }
        return result;
    }

    public static int delXhSystemMessage(String typeId,List<SystemNotReadEntity> deleteMessages){
        StringBuilder stringBuffer=new StringBuilder("in(");
        {
            for(int i=0;i<deleteMessages.size();i++){
                stringBuffer.append(DatabaseUtils.sqlEscapeString(String.valueOf(deleteMessages.get(i).getId())))
                        .append(",");
            }
            if(stringBuffer.toString().endsWith(",")){
                stringBuffer.replace(stringBuffer.length()-1,stringBuffer.length(),"");
                stringBuffer.append(")");
            }else {
                stringBuffer.replace(0, stringBuffer.length(), "");
            }
        }

        String whereClause = " msgTypeId ="+DatabaseUtils.sqlEscapeString(String.valueOf(typeId))+" and "
                +"msgId "+stringBuffer.toString();

        int result =-1;
        try {
            result = getInstance().sqliteDB().delete("xh_system_message", whereClause,null);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 查询消息表中，未读消息数量， 默认查询所有类型的未读状态数量，因为角标要显示此数字 同时可传入具体的某一种消息类型，为了防止传入的是空字符，在此判断
     */
    public static int queryAllUnreadCount(String typeId) {
        if (threadLocalStringBuffer.get() == null)
            threadLocalStringBuffer.set(new StringBuffer());
        Cursor cursor = null;
        int result = 0;
        try {
            StringBuffer sb = threadLocalStringBuffer.get();
            sb.append("select ").append("msgId").append(" from ").append("xh_system_message")
                    .append(" where ").append("isReading").append(" ='1'");
            // 当消息类型不为空时，加入该条件
            if (!StringUtils.isBlank(typeId)) {
                sb.append(" and ").append("msgTypeId").append(" = ").append(DatabaseUtils.sqlEscapeString(typeId));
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

    public static List<SystemNotReadEntity> getMessages(String orderBy, String where, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            List<SystemNotReadEntity> list = null;
            cursor = getInstance().sqliteDB().query(true, "xh_system_message", getColumns(), where, selectionArgs, null, null,
                    "sentTime DESC", orderBy);
            if(cursor!=null) {
                if (cursor.getCount() > 0) {
                    list = new ArrayList<SystemNotReadEntity>();
                    while (cursor.moveToNext()) {
                        list.add(getXhSystemMessageI(cursor));
                    }
                } else {
                    list = new ArrayList<SystemNotReadEntity>();
                }
                return list;
            }
            return new ArrayList<SystemNotReadEntity>();
        } catch (Exception e) {
            return new ArrayList<SystemNotReadEntity>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * 插入每一条消息对象。
     */
    public static long insertXhSystemMessage(SystemNotReadEntity message) {
        long result = -1;
        if (message != null) {
            try {
                ContentValues values = buildContentValues(message);
                boolean isExist = hasXhMessage(message.getId());
                if (!isExist)
                    result = getInstance().sqliteDB().insert("xh_system_message", null, values);
                else
                    result = getInstance().sqliteDB().update("xh_system_message", values, "msgId ="
                            + DatabaseUtils.sqlEscapeString(String.valueOf(message.getId())), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static ArrayList<Long> insertXhSystemMessages(List<SystemNotReadEntity> datas){
        ArrayList<Long> rows = new ArrayList<>();
        try {
            getInstance().sqliteDB().beginTransaction();
            for(SystemNotReadEntity c:datas){
                long rowId = insertXhSystemMessage(c);
                if(rowId!=-1)
                {
                    rows.add(rowId);
                }
            }
            getInstance().sqliteDB().setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            getInstance().sqliteDB().endTransaction();
        }
        return rows;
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
            String sql = threadLocalStringBuffer.get().append("select ").append("msgId").append(" from ").append("xh_system_message")
                    .append(" where ").append("msgId").append(" =")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(id))).toString();
            cursor = getInstance().sqliteDB().rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        }finally {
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
