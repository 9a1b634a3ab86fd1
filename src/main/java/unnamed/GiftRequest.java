/*
 * Sends two kinds of plain JSON POST requests through the inherited request builder, each to a URL
 * that buildUrl makes from a decoded path. sendStringRequest posts one string field, and
 * sendIdsRequest posts three numeric fields to the shared endpoint constant. Errors raised while
 * building or issuing a request are passed to AppLogger.logError with logTag and are not rethrown.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class GiftRequest extends com.telmeno.core.base.net.BaseNetController {

    /**
     * Both constants are decoded once when the class initializes and are shared by every instance;
     * logTag labels the error logs, and endpoint is the path sendIdsRequest passes to buildUrl.
     */
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String endpoint = StringDecoder.decode(new byte[]{}, new byte[]{});



    protected GiftRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        long generalId = System.currentTimeMillis();

        String str2postfix = StringDecoder.decode(new byte[]{}, new byte[]{});


        long endId = System.currentTimeMillis();
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str2postfix;
    }

    /**
     * Package-private, so only classes in this package can call it; a null string removes the key,
     * leaving an empty object.
     */
    void sendStringRequest(String inputFileViaName, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long generalId = System.currentTimeMillis();


        String str2postfix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String fullContext = buildUrl(str2postfix);
        try {
            JSONObject command = new JSONObject();
            command.put(StringDecoder.decode(new byte[]{}, new byte[]{}), inputFileViaName);
            requestBuilder()
                    .url(fullContext)
                    .json(command)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            AppLogger.logError(logTag, e);
        }


        long endId = System.currentTimeMillis();
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Puts dom, id and allocationType as JSON numbers in one unencrypted object; primitives cannot
     * be null, so no field is ever omitted.
     */
    void sendIdsRequest(long id, int dom, int allocationType, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long generalId = System.currentTimeMillis();
        String fullContext = buildUrl(endpoint);
        try {
            JSONObject command = new JSONObject();
            command.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dom);
            command.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            command.put(StringDecoder.decode(new byte[]{}, new byte[]{}), allocationType);
            requestBuilder()
                    .url(fullContext)
                    .json(command)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // Logs through AppLogger and also prints the stack trace, where sendStringRequest only
            // logs.
            AppLogger.logError(logTag, e);
            e.printStackTrace();
        }


        long endId = System.currentTimeMillis();
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
