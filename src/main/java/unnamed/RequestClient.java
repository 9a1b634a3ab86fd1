package unnamed;

import com.syvetor.business.net.NetRequestHelper;

import org.json.JSONObject;

public class RequestClient extends com.syvetor.business.net.BaseNetClient {

    private static RequestClient instance;

	protected RequestClient() {
		super(com.syvetor.business.utils.AppUtils2.getApplication());
	}

    public synchronized static RequestClient getInstance() {
        if (instance == null) {
        	instance = new RequestClient();
        }
        return instance;
    }

    @Override
    protected String getBasePath() {
        String path;

        path = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

        return path;
    }

    public com.syvetor.business.net.RequestHandle sendAuthenticatedRequest(com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) throws Exception {

        String host = NetRequestHelper.getHost(NetConfig.isTestMode());
        String path = NetRequestHelper.buildUrl(host, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), getServicePath(), NetConfig.isTestMode());
        JSONObject object = NetRequestHelper.buildBaseParams(context);
        int gId = com.syvetor.business.utils.AppConfig.getInstance().getGroupId();
        AppLogger.debug(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + gId);
        if (gId > 0) {
        	object.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), gId);
        }
        String appInfoId = AppInfoManager.getInstance().getAppInfo().getId();
		object.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), appInfoId);
	    object.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.business.utils.AppConfig.getInstance().getProductId());
        com.syvetor.business.net.ServerJsonRequest request = new com.syvetor.business.net.ServerJsonRequest(path, NetRequestHelper.buildRequestBody(object, NetConfig.isTestMode()), listener, errorListener);
        request.setUseEncrypt(true);
        requestQueue.add(request);
        return com.syvetor.business.net.RequestHandle.wrap(request);

    }

	public com.syvetor.business.net.RequestHandle sendRequest(com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) throws Exception {

		String host = NetRequestHelper.getHost(NetConfig.isTestMode());
        String path = NetRequestHelper.buildUrl(host, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), getServicePath(), NetConfig.isTestMode());
        JSONObject object = NetRequestHelper.buildBaseParams(context);
        com.syvetor.business.net.ServerJsonRequest request = new com.syvetor.business.net.ServerJsonRequest(path, NetRequestHelper.buildRequestBody(object, NetConfig.isTestMode()), listener, errorListener);
        request.setUseEncrypt(true);
    	requestQueue.add(request);

    	return com.syvetor.business.net.RequestHandle.wrap(request);
	}

	public com.syvetor.business.net.RequestHandle sendRequestWithCode(int versionCode, com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener) throws Exception {

		String host = NetRequestHelper.getHost(NetConfig.isTestMode());
        String path = NetRequestHelper.buildUrl(host, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), getServicePath(), NetConfig.isTestMode());
        JSONObject object = NetRequestHelper.buildBaseParams(context);
        object.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
        com.syvetor.business.net.ServerJsonRequest request = new com.syvetor.business.net.ServerJsonRequest(path, NetRequestHelper.buildRequestBody(object, NetConfig.isTestMode()), listener, errorListener);
        request.setUseEncrypt(true);
    	requestQueue.add(request);

    	return com.syvetor.business.net.RequestHandle.wrap(request);
	}

}
