/*
 * Base for one API call: exec creates an HttpRequest tied to an ApiRequestListener, resolves the
 * URL, registers the request in RequestManager and sends it. The listener then calls
 * prepareRequest to fill in parameters. On a success response it calls handleResult to parse the
 * reply, and it passes each result to the callback. cancel sets a flag that the listener checks,
 * so no callback follows it.
 */
package cn.albeza.community.logic.api.base;

import android.webkit.URLUtil;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.platform.base.config.ConfigManager;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.HttpRequest;

public abstract class ApiRequest<T extends CommonResult> {

    /**
     * Simple class name, used as the log tag by the listener and by subclasses.
     */
    protected String tag = getClass().getSimpleName();
    protected Object target;
    protected ApiCallback<T> callback;

    protected boolean canceled;
    /**
     * Null until exec runs, so prepareRequest and getRequestId depend on exec having run first.
     */
    protected HttpRequest httpRequest;

    public ApiRequest(Object target) {
        this.target = target;
    }

    public ApiRequest(Object target, ApiCallback<T> callback) {
        this.target = target;
        this.callback = callback;
    }

    protected abstract T createResult();

    /**
     * Hands the result to the parse hook the subclass overrides.
     */
    protected void handleResult(T result, ResultItem item) {
        parseResult(result, item);
        parseResponse(result, item);
    }

    protected void parseResult(T result, ResultItem item) {
    }

    protected void parseResponse(T result, ResultItem item) {
    }

    /**
     * Sets up the http request's method, headers, params and body.
     */
    protected abstract void prepareRequest();

    /**
     * @return an absolute url, or a path relative to SERVICES_URL
     */
    protected abstract String getUrl();

    public final void cancel() {
        canceled = true;

        if (httpRequest != null) {
            httpRequest.cancel();
        }
    }

    public final void exec() {
        httpRequest = new HttpRequest(new ApiRequestListener(this));
        httpRequest.setEncode("UTF-8");
        // Absolute http or https URLs are used as given; anything else is appended to the
        // SERVICES_URL config value.
        if (URLUtil.isNetworkUrl(getUrl())) {
            httpRequest.setUrl(getUrl());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(ConfigManager.getString("SERVICES_URL"));
            sb.append(getUrl());
            httpRequest.setUrl(sb.toString());
        }

        // Registered before send so the request can be found by id; the listener removes it again
        // on a finish event.
        RequestManager.getInstance().addRequest(httpRequest);

        httpRequest.send();
    }

    public String getRequestId() {
        return httpRequest != null ? httpRequest.getRequestId() : null;
    }

    public final boolean isCanceled() {
        return canceled;
    }

    public void setCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }

}
