/*
 * Holds the key that the API classes use for signing, and hands it out through a lazily created
 * singleton. The key is stored as character codes in reverse order and is rebuilt into a string on
 * every call.
 */
package cn.quanodex.xinghuo.course.control.api;

/**
 * Api常量,例如解码密钥等
 */
public class ApiSecretConstant {

    private static ApiSecretConstant mInstance = null;
    // 密钥按字符逆序存放
    private static final int[] COURSEKEY = new int[] {
        'Y', 'E', 'K', '_', 'E', 'S', 'R', 'U', 'O', 'C'
    };


    public static ApiSecretConstant getInstance() {
        if (mInstance == null) {
            synchronized (ApiSecretConstant.class) {
                if (mInstance == null) {
                    mInstance = new ApiSecretConstant();
                }
            }
        }
        return mInstance;
    }


    public String getCourseKey() {
        return reverse(COURSEKEY);
    }


    /**
     * Walks the array from last to first, so {'a','b','c'} yields "cba". A null array returns
     * null.
     */
    private String reverse(int[] array) {
        if (array == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        for (int i = array.length - 1; i >= 0; i--) {
            char key = (char) array[i];
            sb.append(key);
        }
        return sb.toString();
    }
}
