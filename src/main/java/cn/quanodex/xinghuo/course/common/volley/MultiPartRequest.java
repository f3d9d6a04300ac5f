package cn.quanodex.xinghuo.course.common.volley;

import java.io.File;
import java.util.Map;

/**
 * This interface allow posting params and files when
 * implemented with a Request object
 */
public interface MultiPartRequest {

	/**
	 * Keys are the form field names passed to the add methods.
	 */
	public void addFileUpload(String param, File file);

	public Map<String, File> getFileUploads();

	public void addStringUpload(String param, String value);

	public Map<String, String> getStringUploads();
}
