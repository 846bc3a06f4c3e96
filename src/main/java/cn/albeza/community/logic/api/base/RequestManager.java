/*
 * Process-wide registry of sent HttpRequests keyed by request id: ApiRequest.exec adds each one,
 * ApiRequestListener removes it on a finish event, and cancelRequest removes and cancels it.
 */
package cn.albeza.community.logic.api.base;

import cn.albeza.platform.net.http.HttpRequest;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class RequestManager {

    private static volatile RequestManager instance;
    private ConcurrentHashMap<String, HttpRequest> requests = new ConcurrentHashMap<String, HttpRequest>();

    private RequestManager() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }

        return instance;
    }

    public final void addRequest(HttpRequest httpRequest) {
        // Requests without an id are not tracked and cannot be canceled through cancelRequest.
        if (CollectionUtils.isNotEmpty(httpRequest) && StringUtils.isNotEmpty(httpRequest.getRequestId())) {
            requests.put(httpRequest.getRequestId(), httpRequest);
        }
    }

    public final void cancelRequest(String id) {
        if (StringUtils.isNotEmpty(id) && requests.containsKey(id)) {
            HttpRequest request = requests.get(id);
            // Removed before cancel, so any later removeRequest for this id finds nothing to
            // remove.
            requests.remove(id);

            if (request != null) {
                request.cancel();
            }
        }
    }

    public final void clean() {
        // Drops the entries without canceling the requests.
        requests.clear();
    }

    public final HttpRequest getRequest(String id) {
        return requests.get(id);
    }

    public final void removeRequest(String id) {
        if (StringUtils.isNotEmpty(id) && requests.containsKey(id)) {
            requests.remove(id);
        }
    }
}
