/*
 * Posts a multipart form carrying a course attendance picture and parses the reply as
 * EduCommResponse. The three-argument constructor switches to the one-to-many class endpoint when
 * isOtm is true. The FORM_ constants give the field names the form uses.
 */
package com.quanodex.xinghuo.manager.network;

import com.google.gson.reflect.TypeToken;
import com.quanodex.app.communication.http.MimeParams;
import com.quanodex.app.communication.http.ProgressHandlerInterface;
import com.quanodex.app.communication.jsonclient.MimePostClientExecutor;
import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.xinghuo.manager.utils.AccessServer;

import java.lang.reflect.Type;

public class SubmitCourseAttendancePicExecutor extends MimePostClientExecutor<EduCommResponse> {


    private static final String endpoint = "submitCourseAttendancePic.do";
    private static final String otmEndpoint = "submitOtmClassAttendancePic.do";
    private static final TypeToken<EduCommResponse> type = new TypeToken<EduCommResponse>() {};

    public SubmitCourseAttendancePicExecutor(MimeParams param, ProgressHandlerInterface progressHandler) {
        // This always posts to the single-course endpoint, the same as passing false to the other
        // constructor.
        super(AccessServer.append(endpoint), param, progressHandler);
    }

    public SubmitCourseAttendancePicExecutor(MimeParams param, ProgressHandlerInterface progressHandler,boolean isOtm) {
        super(AccessServer.append(isOtm?otmEndpoint:endpoint), param, progressHandler);
    }
    @Override
    protected Type getResultType() {
        return type.getType();
    }

    //FORM
    public static final String FORM_FILED_COURSEID_PARAM = "courseId";
    public static final String FORM_FILED_OTMCOURSEID_PARAM = "otmClassCourseId";
    public static final String FORM_FILED_TOKEN_PARAM = "token";
    /**
     * These are form field names only; this class never fills them, so the caller must put the
     * values into MimeParams.
     */
    public static final String FORM_FILE_ATTENDANCEPIC_PARAM = "attendancePic";
}
