/*
 * Builds JSON POST requests for a set of service endpoints and hands them to a request builder
 * with the caller's listeners. Each send method resolves its URL with buildUrl, fills a JSONObject
 * and issues the request. sendEncryptedAmount, sendEncryptedPayment and sendEncryptedCount instead
 * fill an inner object, stamp it with nextId, AES-encrypt its text and send only the ciphertext.
 * The one mutable field is idSeed, advanced by nextId. Exceptions raised while building or issuing
 * a request are printed, not rethrown, so the method returns normally.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class EncryptedRequest extends com.telmeno.core.base.net.BaseNetController {

    /**
     * The starting value mixes the construction time with a random UUID's hash, so two instances
     * created in the same millisecond are unlikely to start equal; nextId keeps adding to it, and
     * long addition wraps silently on overflow.
     */
    private long idSeed = System.currentTimeMillis() + UUID.randomUUID().hashCode();

    protected EncryptedRequest(Context context) {
        super(context);

    }

    // Advances the seed so each request carries a different value.
    private long nextId() {
        long generalId = System.currentTimeMillis();
        // Adds the current nanoTime to the stored seed and returns the new total, e.g. seed 1000
        // plus nanoTime 50 stores and returns 1050; the returned value is an identifier, not a
        // duration.
        long id = idSeed += System.nanoTime();


        long endId = System.currentTimeMillis();
        // Prints the elapsed milliseconds only when they exceed this fixed threshold; the check
        // never alters the returned id, and the same timing pattern wraps every method here.
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return id;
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
     * Posts an empty JSON object through the inherited builder, so the request carries no fields
     * at all.
     */
    public void sendEmptyPost(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long generalId = System.currentTimeMillis();
        String fullContext = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject command = new JSONObject();
            requestBuilder()
                    .url(fullContext)
                    .json(command)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // Catching Exception covers JSON errors from put and any failure from the builder; the
            // method then continues to the timing check and returns normally.
            e.printStackTrace();
        }


        long endId = System.currentTimeMillis();
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts one plain field holding the given string; nothing is encrypted.
     */
    public void sendTokenPost(String inputFileViaName, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long generalId = System.currentTimeMillis();
        String fullContext = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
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
            e.printStackTrace();
        }


        long endId = System.currentTimeMillis();
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends count, an optional amount, advertId and a fresh nextId value inside an encrypted
     * envelope; a null amount leaves its key out rather than sending zero.
     */
    public void sendEncryptedAmount(String advertId, int count, Double amount, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long generalId = System.currentTimeMillis();
        String fullContext = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject command = new JSONObject();
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
            // The null check must come before toDecimal, which takes a primitive double, because
            // unboxing a null Double would throw and be caught below, so no request would be sent.
            if (amount != null) {
                requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), toDecimal(amount).toString());
            }
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertId);
            // Each call advances idSeed, so two otherwise identical requests still produce
            // different plaintext and therefore different ciphertext.
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextId());
            // Logs the inner object as plain text before it is encrypted.
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestJsonObject.toString());
            // Only the string form is encrypted; the outer command ends up with a single key whose
            // value is the ciphertext returned by AESUtils.
            String result = AESUtils.encrypt(requestJsonObject.toString());
            command.put(StringDecoder.decode(new byte[]{}, new byte[]{}), result);

            // Uses NetRequest.requestBuilder with the stored context rather than the inherited
            // requestBuilder(), matching the other encrypted senders.
            NetRequest.requestBuilder(context)
                    .url(fullContext)
                    .json(command)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }


        long endId = System.currentTimeMillis();
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Packs the payment details into one encrypted envelope, as sendEncryptedAmount does. String
     * arguments are put as given; org.json removes a key when its value is null, so null strings
     * are left out of the payload.
     */
    public void sendEncryptedPayment(String externalTransactionId, int quantity, Double totalAmount, String pickup, Double amount, String supplier, String accountOpenId,
                                     String dispatch, String dispatchLandlinePhone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long generalId = System.currentTimeMillis();


        String str2postfix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String fullContext = buildUrl(str2postfix);
        try {
            JSONObject command = new JSONObject();
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    quantity);
            if (totalAmount != null) {
                requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), toDecimal(totalAmount).toString());
            }
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pickup);
            // Unlike totalAmount, which toDecimal rounds and which is sent as a string such as
            // "12.500", amount is sent as an unrounded JSON number.
            if (amount != null) {
                requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), amount.doubleValue());
            }
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dispatch);
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), supplier);
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dispatchLandlinePhone);
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountOpenId);
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), externalTransactionId);
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextId());
            AppLogger.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + requestJsonObject.toString());
            String result = AESUtils.encrypt(requestJsonObject.toString());
            command.put(StringDecoder.decode(new byte[]{}, new byte[]{}), result);

            NetRequest.requestBuilder(context)
                    .url(fullContext)
                    .json(command)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }


        long endId = System.currentTimeMillis();
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Builds the same envelope as sendEncryptedAmount with advId in place of advertId, but does
     * not log the plain payload before encryption.
     */
    public void sendEncryptedCount(String advId, int count, Double amount,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {


        long generalId = System.currentTimeMillis();


        String str2postfix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String fullContext = buildUrl(str2postfix);
        try {
            JSONObject command = new JSONObject();
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
            if (amount != null) {
                requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), toDecimal(amount).toString());
            }
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advId);
            requestJsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextId());
            String result = AESUtils.encrypt(requestJsonObject.toString());
            command.put(StringDecoder.decode(new byte[]{}, new byte[]{}), result);

            NetRequest.requestBuilder(context)
                    .url(fullContext)
                    .json(command)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long endId = System.currentTimeMillis();

        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts count and the string as two plain fields through the inherited builder, without
     * encryption or an id.
     */
    public void sendWithCount(String inputFileViaName, int count, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long generalId = System.currentTimeMillis();
        String fullContext = buildUrl(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        try {
            JSONObject command = new JSONObject();
            command.put(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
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
            e.printStackTrace();
        }


        long endId = System.currentTimeMillis();
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends the string as one plain field; it goes through NetRequest.requestBuilder(context) like
     * the encrypted senders, but no encryption or id is added.
     */
    public void sendEncryptedString(String inputFileViaName, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long generalId = System.currentTimeMillis();
        String fullContext = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject command = new JSONObject();
            command.put(StringDecoder.decode(new byte[]{}, new byte[]{}), inputFileViaName);
            NetRequest.requestBuilder(context)
                    .url(fullContext)
                    .json(command)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }


        long endId = System.currentTimeMillis();
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts the id as one plain field through the inherited builder; a null id drops the key,
     * leaving an empty object.
     */
    public void sendSimpleString(String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long generalId = System.currentTimeMillis();
        String fullContext = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject command = new JSONObject();
            command.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            requestBuilder()
                    .url(fullContext)
                    .json(command)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }


        long endId = System.currentTimeMillis();
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Converts a double to a BigDecimal rounded half-up to three decimal places, e.g. 2.5 becomes
     * 2.500 and 1.23456 becomes 1.235; callers send its toString form.
     */
    public BigDecimal toDecimal(double money) {
        long generalId = System.currentTimeMillis();

        // The double constructor keeps the exact binary value, so 0.1 starts as
        // 0.1000000000000000055... and only the scaling step reduces it to 0.100.
        BigDecimal bigDecimal = new BigDecimal(money);

        // ROUND_HALF_UP rounds a discarded half away from zero, so a negative input such as
        // -1.23456 becomes -1.235.
        BigDecimal bigDecimal2 = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);

        long endId = System.currentTimeMillis();
        if (endId - generalId > 1692003432116L) {
            System.out.println(endId - generalId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bigDecimal2;
    }

}
