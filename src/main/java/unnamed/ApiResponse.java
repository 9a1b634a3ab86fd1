/*
 * Wraps a message whose data is a JSON string and reads an integer out of a nested object. getCode
 * parses the data, takes a named child object, reads a named integer field from it, and returns
 * null when parsing or either lookup throws a JSONException.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends BaseMessage {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;

    public ApiResponse() {
    }

    public ApiResponse(int type) {
        super(type);
    }

    public ApiResponse(int type, Object obj) {
        super(type, obj);
    }

    /**
     * The data is cast to String, so non-string data throws a ClassCastException, which this
     * method does not catch. A missing key or malformed JSON raises a JSONException instead; its
     * stack trace is printed and the method falls through to return null.
     */
    public Integer getCode() {
        try {
            JSONObject json = new JSONObject((String)this.getData());
            JSONObject dataObject = json.getJSONObject(StringDecoder.decode(new byte[0], new byte[0]));
            if (dataObject == null) {
                return null;
            }

            return dataObject.getInt(StringDecoder.decode(new byte[0], new byte[0]));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
