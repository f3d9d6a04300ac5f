package com.quanodex.app.communication.jsonclient;

import com.quanodex.app.communication.http.MimeParams;

/**
 * The multipart fields of a JSON service call.
 */
public class MimeJsonParams extends MimeParams {
}
