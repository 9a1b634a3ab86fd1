/*
 * Sends small JSON status reports to a server endpoint, using the request plumbing inherited from
 * BaseNetController. Each public submit method builds a two-field JSON body, turns an API path
 * into a full URL through buildUrl, and posts it through the NetRequest builder. buildUrl joins
 * three pieces: a host that resolveHost picks from the scene-ad service's net mode, the fixed
 * service path from getServicePath, and the per-call API path. The success and failure listeners
 * read nothing from the response or the error, so callers never learn whether a report arrived.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigRequest extends BaseNetController {
    /**
     * Being protected, the constructor can only be called from this package or from a subclass, so
     * outside code cannot create instances directly.
     */
    protected AdConfigRequest(Context context) {
        super(context);
    }

    /**
     * Returns the same constant on every call; buildUrl places it between the host and the API
     * path.
     */
    @Override
    protected String getServicePath() {
        long startTime = System.currentTimeMillis();
        String path = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431743L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return path;
    }

    /**
     * Posts a status report whose body holds a fixed numeric field (always 2) next to the given
     * status string, and then returns without waiting for the reply.
     */
    public void submitStatus(String status) {
        long startTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            // Only the numeric field differs from submitSceneStatus. Here it is the constant 2,
            // while the scene variant takes it from StatsReporter.labelFor.
            data.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            data.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The full URL is rebuilt on every call, so a change in net mode applies to the next
        // report with no extra state to reset.
        String url = buildUrl(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetRequest.requestBuilder(context)
                .url(url)
                .json(data)
                .method(Request.Method.POST)
                .success(new Response.Listener<JSONObject>() {
                    // The response body is handed to handleResponse, which reads nothing from it,
                    // so a successful reply has no effect.
                    @Override
                    public void onResponse(JSONObject response) {
                        long startTime = System.currentTimeMillis();
                        handleResponse(response);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431742L) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    private void handleResponse(JSONObject response) {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431742L) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                })
                .fail(new Response.ErrorListener() {
                    // Failures are swallowed: there is no retry and nothing is reported back to
                    // the caller.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431742L) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                })
                .build()
                .request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431743L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same flow as submitStatus, but the numeric field comes from the caller's label, mapped
     * through StatsReporter.labelFor. The value is written exactly as that method returns it.
     */
    public void submitSceneStatus(String status, int label) {
        long startTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            data.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), StatsReporter.labelFor(label));
            data.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = buildUrl(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetRequest.requestBuilder(context)
                .url(url)
                .json(data)
                .method(Request.Method.POST)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        long startTime = System.currentTimeMillis();
                        handleResponse(response);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431743L) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    private void handleResponse(JSONObject response) {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431742L) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1692003431742L) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                })
                .build()
                .request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431743L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the URL in order host, service path, API path. The host is looked up again on every
     * call, so the choice made by resolveHost is never cached.
     */
    @Override
    protected String buildUrl(String apiPath) {
        long startTime = System.currentTimeMillis();
        String url = NetUtils.buildUrl(resolveHost(), getServicePath(), apiPath);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431743L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    /**
     * Picks one of two fixed hosts. A net mode of exactly 0 selects the first host, and any other
     * value selects the second.
     */
    private String resolveHost() {
        long startTime = System.currentTimeMillis();
        if (ServiceManager.getService(IModuleSceneAdService.class).getNetMode() == 0) {
            String host = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431743L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return host;
        }
        String host = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431743L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return host;
    }
}
