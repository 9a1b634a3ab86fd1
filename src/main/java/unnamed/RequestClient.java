/*
 * Singleton client that builds JSON requests for one decoded service path and adds them to the
 * request queue it inherits. All three send methods share the same steps. They pick the host by
 * test mode, build the URL from host, a decoded segment and the service path, and start from the
 * basic params for the context. Then they wrap the params, mark the request to use the alternate
 * host, enqueue it and return a handle. They differ only in the extra params they add. Results
 * reach the caller through the Volley listener or error listener.
 */
package unnamed;

import com.syvetor.business.net.NetRequestHelper;

import org.json.JSONObject;

public class RequestClient extends com.syvetor.business.net.BaseNetClient {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RequestClient instance;

	protected RequestClient() {
		super(com.syvetor.business.utils.AppUtils2.getApplication());
	}

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static RequestClient getInstance() {
        if (instance == null) {
        	instance = new RequestClient();
        }
        return instance;
    }

    @Override
    protected String getServicePath() {
        String path;

        // The same decoded path is used by all three send methods.
        path = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

        return path;
    }

    public com.syvetor.business.net.RequestHandle sendAuthenticatedRequest(com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) throws Exception {

        // Test mode is read on each call, so switching it affects the next request built.
        String host = NetRequestHelper.getBaseHost(com.syvetor.business.utils.AppConfig.getInstance().isTestMode());
        String path = NetRequestHelper.buildUrlWithHostAndPath(host, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), getServicePath(), com.syvetor.business.utils.AppConfig.getInstance().isTestMode());
        JSONObject object = NetRequestHelper.buildBasicParams(context);
        int gId = com.syvetor.business.utils.AppConfig.getInstance().getPrefInt();
        AppLogger.debug(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + gId);
        // The preference id is logged first and added to the params only when positive; 0 or a
        // negative value is left out.
        if (gId > 0) {
        	object.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), gId);
        }
        // The app id and product id are always added, after the optional preference id.
        String appInfoId = com.syvetor.vipgift.AppConfig.APP_ID;
		object.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), appInfoId);
	    object.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigKeys.PRODUCT_ID);
        com.syvetor.business.net.ServerJsonRequest request = new com.syvetor.business.net.ServerJsonRequest(path, NetRequestHelper.wrapJsonResult(object, com.syvetor.business.utils.AppConfig.getInstance().isTestMode()), listener, errorListener);
        request.setUseAltHost(true);
        // The method returns as soon as the request is queued; the response arrives later through
        // the listeners.
        requestQueue.add(request);
        return com.syvetor.business.net.RequestHandle.wrap(request);

    }

	/**
	 * Sends only the basic params, without the ids that sendAuthenticatedRequest adds.
	 */
	public com.syvetor.business.net.RequestHandle sendRequest(com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) throws Exception {

		String host = NetRequestHelper.getBaseHost(com.syvetor.business.utils.AppConfig.getInstance().isTestMode());
        String path = NetRequestHelper.buildUrlWithHostAndPath(host, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), getServicePath(), com.syvetor.business.utils.AppConfig.getInstance().isTestMode());
        JSONObject object = NetRequestHelper.buildBasicParams(context);
        com.syvetor.business.net.ServerJsonRequest request = new com.syvetor.business.net.ServerJsonRequest(path, NetRequestHelper.wrapJsonResult(object, com.syvetor.business.utils.AppConfig.getInstance().isTestMode()), listener, errorListener);
        request.setUseAltHost(true);
    	requestQueue.add(request);

    	return com.syvetor.business.net.RequestHandle.wrap(request);
	}

	public com.syvetor.business.net.RequestHandle sendRequestWithCode(int versionCode, com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) throws Exception {

		String host = NetRequestHelper.getBaseHost(com.syvetor.business.utils.AppConfig.getInstance().isTestMode());
        String path = NetRequestHelper.buildUrlWithHostAndPath(host, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), getServicePath(), com.syvetor.business.utils.AppConfig.getInstance().isTestMode());
        JSONObject object = NetRequestHelper.buildBasicParams(context);
        // The caller's version code is added under a decoded key before wrapping.
        object.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
        com.syvetor.business.net.ServerJsonRequest request = new com.syvetor.business.net.ServerJsonRequest(path, NetRequestHelper.wrapJsonResult(object, com.syvetor.business.utils.AppConfig.getInstance().isTestMode()), listener, errorListener);
        request.setUseAltHost(true);
    	requestQueue.add(request);

    	return com.syvetor.business.net.RequestHandle.wrap(request);
	}

}
