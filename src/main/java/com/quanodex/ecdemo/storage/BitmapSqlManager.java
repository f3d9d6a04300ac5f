/*
 * Stores one image per userInfoId as a byte blob in the "bitmaps" table, through a lazily created
 * singleton whose database handle comes from AbstractSQLManager.sqliteDB(). Each single insert is
 * an upsert: hasBitmap is queried first, then the row is inserted or updated. The batch methods
 * run those upserts inside one transaction. getBitmaps reads blobs back for a list of ids, and
 * checkBitmapUpdate starts a group member sync for an id only when no image is stored for it.
 * reset releases the database and drops the singleton, so the next call builds a fresh manager.
 */
package com.quanodex.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.text.TextUtils;

import calsadex.app.utils.MyLog;
import com.quanodex.ecdemo.ui.group.GroupMemberService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BitmapSqlManager extends AbstractSQLManager {

    private static BitmapSqlManager sInstance;

    /**
     * Created on first use and again after release() has cleared sInstance; every static method
     * reaches the database through this.
     */
    private static BitmapSqlManager getInstance() {

        if (sInstance == null) {
            sInstance = new BitmapSqlManager();
        }
        return sInstance;
    }

    public static void reset() {
        getInstance().release();
    }

    /**
     * Returns -1 for null or empty bytes or a blank id without touching the database. Otherwise it
     * returns the new row id from insert, or, when a row already exists, the number of rows update
     * changed, so callers get either kind of value.
     */
    public static long insertBitmap(byte[] key, String userInfoId) {
        if (key == null || key.length == 0 || StringUtils.isBlank(userInfoId)) {
            return -1;
        }
        ContentValues cv = new ContentValues();
        cv.put("userInfoId", userInfoId);
        cv.put("image_bitmap", key);
        if (!hasBitmap(userInfoId)) {
            return getInstance().sqliteDB().insert("bitmaps", null, cv);
        } else {
            return getInstance().sqliteDB().update("bitmaps", cv, "userInfoId = ?", new String[]{userInfoId});
        }
    }

    public static long insertBitmap(Bitmap key, String userInfoId) {
        if (key == null || StringUtils.isBlank(userInfoId) || key.isRecycled()) {
            return -1;
        }
        ContentValues cv = new ContentValues();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect. The whole encoded image
        // is held in memory before it is stored.
        key.compress(Bitmap.CompressFormat.PNG, 100, os);
        cv.put("userInfoId", userInfoId);
        cv.put("image_bitmap", os.toByteArray());
        if (!hasBitmap(userInfoId)) {
            return getInstance().sqliteDB().insert("bitmaps", null, cv);
        } else {
            return getInstance().sqliteDB().update("bitmaps", cv, "userInfoId = ?", new String[]{userInfoId});
        }
    }


    /**
     * Builds the IN list by quoting each id with sqlEscapeString, so ["a","b"] becomes ('a','b').
     * A null entry becomes the text 'null' through String.valueOf. Returns null, not an empty
     * list, when no row matches.
     */
    public static ArrayList<BitmapHelper> getBitmaps(List<String> userinfos) {

        final String sql = "select userInfoId ,image_bitmap from bitmaps where userInfoId in ";

        ArrayList<BitmapHelper> usersBitmap = null;
        StringBuilder builder = new StringBuilder("(");
        for (int i = 0; i < userinfos.size(); i++) {
            builder.append(DatabaseUtils.sqlEscapeString(String.valueOf(userinfos.get(i))));
            if (i != (userinfos.size() - 1)) {
                builder.append(",");
            }
        }
        builder.append(")");
        Cursor cursor = getInstance().sqliteDB().rawQuery(sql + builder.toString(), null);
        if (cursor != null && cursor.getCount() > 0) {
            usersBitmap = new ArrayList<>();
            while (cursor.moveToNext()) {
                BitmapHelper bitmapHelper = new BitmapHelper(cursor.getString(0), cursor.getBlob(1));
                // Rows whose id is empty are read but not added to the result.
                if (!TextUtils.isEmpty(cursor.getString(0))) {
                    usersBitmap.add(bitmapHelper);
                }
            }
            try {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {

            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return usersBitmap;
    }

    /**
     * 联系人列表 会转来转去 这里检查数据 库中是否有图片 如果有图片就不会和服务器同步
     */
    public static void checkBitmapUpdate(String userInfoId) {

        // The filter keeps only ids with no stored image, so an id that already has a picture
        // never reaches onNext and is not synced. Because of subscribeOn, the hasBitmap query runs
        // on a new thread; because of observeOn, onNext runs on another new thread, so the caller
        // never blocks.
        Observable.just(userInfoId)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !hasBitmap(s);
                    }
                })
                        // 观察者线程
                .observeOn(Schedulers.newThread())
                        // 订阅者线程
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.e("TAG", e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // The second argument is passed as true; what it controls is decided
                        // inside GroupMemberService.
                        GroupMemberService.synsGroupMember(s, true);
                    }
                });
    }

    /**
     * One row from getBitmaps: the userInfoId and its stored blob.
     */
    public static class BitmapHelper {
        private String imageId;
        private byte[] imageByteArray;

        public BitmapHelper(String string, byte[] blob) {
            super();
            this.imageId = string;
            this.imageByteArray = blob;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public byte[] getImageByteArray() {
            return imageByteArray;
        }

        public void setImageByteArray(byte[] imageByteArray) {
            this.imageByteArray = imageByteArray;
        }

    }

    /**
     * Upserts every entry in a single transaction. Entries rejected with -1 are left out, so the
     * result can be shorter than the input, and its positions need not match the input's. If any
     * step throws, the transaction ends without being marked successful and is rolled back, yet
     * the values collected so far are still returned.
     */
    public static ArrayList<Long> insertBytes(List<BytesEntity> bitmaps) {
        ArrayList<Long> rowIds = new ArrayList<>();
        try {
            getInstance().sqliteDB().beginTransaction();
            for (BytesEntity c : bitmaps) {
                long rowId = insertBitmap(c.getBytes(), c.getUserInfoId());
                if (rowId != -1) {
                    rowIds.add(rowId);
                }
            }
            getInstance().sqliteDB().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getInstance().sqliteDB().endTransaction();
        }
        return rowIds;
    }

    /**
     * Same flow as insertBytes, but each Bitmap is PNG-encoded by the Bitmap overload; null or
     * recycled bitmaps are skipped with -1.
     */
    public static ArrayList<Long> insertBitmaps(List<BitmapsEntity> bitmaps) {
        ArrayList<Long> rowIds = new ArrayList<>();
        try {
            getInstance().sqliteDB().beginTransaction();
            for (BitmapsEntity c : bitmaps) {
                long rowId = insertBitmap(c.getBitmap(), c.getUserInfoId());
                if (rowId != -1) {
                    rowIds.add(rowId);
                }
            }
            getInstance().sqliteDB().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getInstance().sqliteDB().endTransaction();
        }
        return rowIds;
    }


    /**
     * True when at least one row matches the id. A null id is queried as the text "null" because
     * of String.valueOf.
     */
    public static boolean hasBitmap(String userInfoId) {
        boolean hasBitmap = false;

        final String sql = "select ID from bitmaps where userInfoId = ?";

        Cursor cursor = getInstance().sqliteDB().rawQuery(sql, new String[]{String.valueOf(userInfoId)});

        if (cursor != null && cursor.getCount() > 0) {
            hasBitmap = true;
            try {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {

            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return hasBitmap;
    }

    /**
     * Input pair for insertBitmaps.
     */
    public static class BitmapsEntity {
        Bitmap bitmap;
        String userInfoId;

        public BitmapsEntity(Bitmap bitmap, String userInfoId) {
            this.bitmap = bitmap;
            this.userInfoId = userInfoId;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public String getUserInfoId() {
            return userInfoId;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }
    }

    /**
     * Input pair for insertBytes; setBitmap replaces the byte array.
     */
    public static class BytesEntity {
        byte[] bytes;
        String userInfoId;

        public BytesEntity(byte[] bytes, String userInfoId) {
            this.bytes = bytes;
            this.userInfoId = userInfoId;
        }

        public byte[] getBytes() {
            return bytes;
        }

        public void setBitmap(byte[] bitmap) {
            this.bytes = bitmap;
        }

        public String getUserInfoId() {
            return userInfoId;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }
    }


    @Override
    protected void release() {
        super.release();
        // Clearing the reference after super.release() makes the next getInstance() create a new
        // manager.
        sInstance = null;
    }
}
