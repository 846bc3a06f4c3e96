/*
 * Base result handed to every callback: a ResultItem with outcome fields that ApiRequestListener
 * and the request subclasses fill in. The key constants name fields of the server's JSON reply,
 * where a "code" equal to "success" marks success.
 */
package cn.albeza.community.logic.api.base;

import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;

public class CommonResult extends ResultItem {

    // ResultSet -------------------------------------
    public static final String API_RESULT_CODE = "code";
    public static final String API_RESULT_FAILED_CODE = "0";
    public static final String API_RESULT_MESSAGE = "message";

    public static final String API_SUCCESS = "success";

    public int retcode = 0;
    /**
     * Starts false, so any path that never sets it reports failure.
     */
    public boolean isSuccess = false;// update by system
    public long datetime;

    public String msg;
    public ProgressInfo progress;// be ready by system before download
    public ResultError error;

    // ============ For Debug =====================================================
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("ApiResult [");
        sb.append("isSuccess = " + isSuccess);
        sb.append(", msg = " + msg);
        sb.append(", error = " + error);
        sb.append(", progress = " + progress);
        sb.append("]");

        return sb.toString();
    }

}
