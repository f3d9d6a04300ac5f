/*
 * Posts a multipart form to the submitMiniClassAttendancePic.do endpoint, with the address joined
 * by AccessServer.append. It reports EduCommResponse as its result type through getResultType(),
 * and MimePostClientExecutor handles the sending and progress reporting.
 */
package com.quanodex.xinghuo.manager.widget;

import com.google.gson.reflect.TypeToken;
import com.quanodex.app.communication.http.MimeParams;
import com.quanodex.app.communication.http.ProgressHandlerInterface;
import com.quanodex.app.communication.jsonclient.MimePostClientExecutor;
import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.xinghuo.manager.utils.AccessServer;

import java.lang.reflect.Type;

public class SubmitMiniClassAttendancePicExecutor extends MimePostClientExecutor<EduCommResponse> {
    /**
     * Form field names for the course id, the picture file and the token. They are public, and
     * nothing in this class reads them.
     */
    public static final String  FORM_FILED_COURSEID_PARAM    = "miniClassCourseId";
    public static final String  FORM_FILE_ATTENDANCEPIC_PARAM= "attendancePic";
    public static final String  FORM_FILED_TOKEN_PARAM       = "token";
    private final static        String              endpoint = "submitMiniClassAttendancePic.do";
    /**
     * The anonymous subclass keeps the generic argument, so getType() yields a Type for
     * EduCommResponse.
     */
    private final static TypeToken<EduCommResponse> type     = new TypeToken<EduCommResponse>() {
    };


    public SubmitMiniClassAttendancePicExecutor(MimeParams param, ProgressHandlerInterface progressHandler) {
        super(AccessServer.append(endpoint), param, progressHandler);
    }

    @Override
    protected Type getResultType() {
        return type.getType();
    }
}
