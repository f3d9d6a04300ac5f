/*
 * Uploads a user's head image as a multipart POST to saveHeaderImgFile.do and reads the reply as a
 * plain String. The caller builds the MimeParams.
 */
package com.quanodex.xinghuo.manager.network;

import com.google.gson.reflect.TypeToken;
import com.quanodex.app.communication.http.MimeParams;
import com.quanodex.app.communication.http.ProgressHandlerInterface;
import com.quanodex.app.communication.jsonclient.MimePostClientExecutor;
import com.quanodex.xinghuo.manager.utils.AccessServer;

import java.lang.reflect.Type;

public class UploadUserFaceExecutor extends MimePostClientExecutor<String> {


    private static final String endpoint = "saveHeaderImgFile.do";
    private static final TypeToken<String> type = new TypeToken<String>() {};

    public UploadUserFaceExecutor(MimeParams param, ProgressHandlerInterface progressHandler) {

        super(AccessServer.append(endpoint), param, progressHandler);
    }
    @Override
    protected Type getResultType() {
        return type.getType();
    }

    /**
     * These are the form field names for the user id and for the image file part.
     */
    public static final String FORM_FILE_MOBILEUSERID_PARAM = "mobileUserId";
    public static final String FORM_FILED_PHOTO_PARAM = "image1";
}
