/*
 * Static helper with no state. The grid size follows from CELL and the three columns, and the
 * finished picture goes back into the same bitmap store it was read from.
 */
package com.quanodex.ecdemo.ui.contact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.quanodex.ecdemo.storage.BitmapSqlManager;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of the chat contacts.
 */
public class ContactLogic {

    /**
     * Cell side in pixels; the picture is 3 * 60 = 180 pixels square.
     */
    private static final int CELL = 60;
    private static final int MAX_PICTURES = 9;

    private ContactLogic() {
    }

    /**
     * Makes a group's picture from the kept pictures of its first members (their remark is their
     * user id), up to nine in a grid of three, and keeps it under the group's id. Nothing is kept
     * when no member has a picture.
     */
    public static void updateChatroomPhoto(List<ECGroupMember> members, String groupId) {
        if (groupId == null) {
            return;
        }
        List<String> userIds = new ArrayList<>();
        for (ECGroupMember member : members) {
            // Members without a remark are skipped and do not count toward the nine.
            if (member != null && member.getRemark() != null && userIds.size() < MAX_PICTURES) {
                userIds.add(member.getRemark());
            }
        }
        if (userIds.isEmpty()) {
            return;
        }
        List<BitmapSqlManager.BitmapHelper> pictures = BitmapSqlManager.getBitmaps(userIds);
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        Bitmap photo = Bitmap.createBitmap(CELL * 3, CELL * 3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.LTGRAY);
        int cell = 0;
        for (BitmapSqlManager.BitmapHelper picture : pictures) {
            byte[] bytes = picture.getImageByteArray();
            // Pictures that are missing or fail to decode are skipped without taking a cell, so
            // the drawn pictures stay packed from the top left.
            Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                continue;
            }
            // Fills row by row: cell 4 sits at column 1, row 1, so its square runs from (60, 60)
            // to (120, 120).
            int left = (cell % 3) * CELL;
            int top = (cell / 3) * CELL;
            canvas.drawBitmap(bitmap, null, new Rect(left, top, left + CELL, top + CELL), null);
            cell++;
        }
        // Nothing is stored when no picture decoded, so an all-grey square is never kept.
        if (cell > 0) {
            BitmapSqlManager.insertBitmap(photo, groupId);
        }
    }
}
