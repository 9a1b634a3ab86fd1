/*
 * Sends a protobuf-encoded request through Volley and turns the server's reply into a typed
 * protobuf message for the caller. Callers get a Builder from create with a response prototype,
 * optionally set a request message, and build; NetRequest later calls buildRequest with an access
 * token to produce the actual Volley request. The inner ProtoBytesRequest serializes the request
 * message as the body, passes the raw reply bytes through untouched on the network side, and then
 * unwraps a NetProtobuf.Response envelope when the reply is delivered. A non-zero envelope code or
 * a parse failure becomes an error; otherwise the envelope's data is merged into a fresh builder
 * of the prototype's type. Both outcomes flow back through notifySuccess or notifyError to the
 * listeners held by NetRequest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.RequestQueueProvider;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The type parameter T fixes both the response prototype and the message type handed to the
 * success listener, so one request instance yields exactly one message type.
 */
public class ProtobufRequest<T extends Message> extends NetRequest<ProtobufRequest<T>, T> {

    /**
     * Serialized into the HTTP body; may be null, in which case no body is sent.
     */
    private final Message requestMessage;
    /**
     * Only used as a factory: its newBuilderForType supplies an empty builder that the reply data
     * is merged into, so its own field values never reach the result.
     */
    private final T responsePrototype;

    /**
     * The only way to obtain a Builder, since both the Builder constructor and setResponseMessage
     * are private; this guarantees every request carries a response prototype.
     */
    public static <T extends Message> Builder<T> create(Context context, T responsePrototype) {
        long startTime = System.currentTimeMillis();
        
    // The queue comes from RequestQueueProvider for this context, so requests from the same
    // context share whatever queue it returns.
    Builder<T> builder = new Builder<T>(context, RequestQueueProvider.getQueue(context)).setResponseMessage(responsePrototype);
    long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return builder;
    }

    /**
     * Reached only from Builder.build, after the endpoint check has passed.
     */
    protected ProtobufRequest(Builder<T> builder) {
        super(builder);

        requestMessage = builder.requestMessage;
        responsePrototype = builder.responseMessage;

        // Resets the inherited attempt counter so each new request starts from zero.
        attempts = 0;
    }

    /**
     * Wraps this request's state in a fresh ProtoBytesRequest; the access token is captured by
     * both callbacks so the logs in notifySuccess and notifyError show which token the call used.
     */
    @Override
    protected Request<?> buildRequest(final String accessToken, JSONObject requestBody) {
        long startTime = System.currentTimeMillis();
        
    // Volley invokes this from deliverResponse via handleResponse, only after the envelope code
    // was 0 and the data parsed.
    Response.Listener<T> successCallback = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                notifySuccess(accessToken, response);
            }
        };
    // Receives both transport errors from Volley and the StarbabaServerError or ParseError raised
    // in handleResponse, because those go through deliverError.
    Response.ErrorListener errorCallback = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(accessToken, error);
            }
        };
    // method and url are inherited from NetRequest; the JSON body parameter plays no part in the
    // Volley request built here.
    ProtoBytesRequest<T> request = new ProtoBytesRequest<>(method, url, accessToken, requestMessage, responsePrototype, successCallback, errorCallback);

        // A policy configured on the builder takes precedence over the default below.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Volley's DefaultRetryPolicy grows the timeout by timeout times the multiplier on
            // each retry, so with 30000 ms, 1 retry and 1f the first try waits 30 s and the single
            // retry waits 60 s before the error is delivered.
            request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
        }

        // All request logging is skipped unless debug logging is on, which also avoids the cost of
        // printing the request message as JSON.
        if (AppLogger.isDebugEnabled()) {
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            // When an endpoint is set its description is logged instead of the request message, so
            // the message body is only printed when there is no endpoint.
            if (endpoint != null) {
                AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + endpoint.toString());
            } else {
                AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            }
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + accessToken);
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return request;
    }

    /**
     * Logs the full round trip, then hands the typed message to the listener registered on
     * NetRequest.
     */
    private void notifySuccess(String accessToken, Message response) {
        long startTime = System.currentTimeMillis();
        
    if (AppLogger.isDebugEnabled()) {
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
                    + url);
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + accessToken);
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + (response != null ? JsonFormat.printToString(response) : ""));
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The inherited listener is stored without the message type, so it is cast to accept any
        // Message; a listener registered for a different type than T would fail at call time, not
        // here.
        if (successListener != null) {
            ((Response.Listener<Message>) successListener).onResponse(response);
        }
    long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }}

    /**
     * Counterpart of notifySuccess for every failure path, including server codes and parse errors
     * from handleResponse.
     */
    private void notifyError(String accessToken, VolleyError error) {
        long startTime = System.currentTimeMillis();
        
    if (AppLogger.isDebugEnabled()) {
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + accessToken);
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? error.getMessage() : ""));
            AppLogger.verbose(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // A missing error listener means failures are only visible in the debug log.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }}

    /**
     * Volley request whose result is the raw body; decoding is deferred to deliverResponse so the
     * envelope check and listener call happen together on the delivery side.
     */
    public static class ProtoBytesRequest<T extends Message> extends Request<byte[]> {
        public static final int DEFAULT_FLAG = 0;

        /**
         * Serialized anew on each getBody call, so a retry resends the same bytes.
         */
        private final MessageLite requestBody;
        private final Response.Listener<T> listener;
        /**
         * Guards the read of listener in handleResponse.
         */
        private final Object lock = new Object();
        private final T responsePrototype;
        /**
         * Null or empty means no token header is sent and Volley's default headers are used.
         */
        private final String accessToken;

        public ProtoBytesRequest(int method, String url, String accessToken, MessageLite requestBody, T responsePrototype, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);

            this.accessToken = accessToken;
            this.requestBody = requestBody;
            this.listener = listener;
            this.responsePrototype = responsePrototype;
        }

        /**
         * Volley calls this only for a successful Response from parseNetworkResponse; all decoding
         * and the success/error decision happen in handleResponse.
         */
        @Override
        protected void deliverResponse(byte[] bytes) {
            long startTime = System.currentTimeMillis();
            
    handleResponse(bytes);
    long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }}

        @Override
        public String getBodyContentType() {
        long startTime = System.currentTimeMillis();
        
    // Volley uses this value as the Content-Type of the serialized protobuf body.
    String contentType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return contentType;
    }


        /**
         * With a token the returned map holds only the token header, so no default headers from
         * the superclass are merged in.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
        long startTime = System.currentTimeMillis();
        
    if (!TextUtils.isEmpty(accessToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), accessToken);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return headers;
            }

            // No token: falls back to Volley's default headers.
            Map<String, String> headers = super.getHeaders();
        long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return headers;
    }

        /**
         * Returning null makes Volley send the request without a body, for example for a GET with
         * no request message.
         */
        @Override
        public byte[] getBody() {
        long startTime = System.currentTimeMillis();
        
    if (requestBody != null) {
            byte[] body = requestBody.toByteArray();
        long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return body;
            }
        long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return null;
    }

        /**
         * Runs on Volley's network thread and keeps the bytes as-is, attaching cache headers so
         * Volley's cache can store the raw envelope.
         */
        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            long startTime = System.currentTimeMillis();
            
        Response<byte[]> result;
        try {
            result = Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure while reading cache headers becomes a ParseError delivered to the error
            // callback instead of crashing the network thread.
            result = Response.error(new ParseError(e));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return result;
        }
        long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return result;
    }

        /**
         * Decodes the outer envelope and dispatches exactly one outcome: a server error, a typed
         * success, or a parse error.
         */
        protected void handleResponse(byte[] rawData) {
        long startTime = System.currentTimeMillis();
        
            try {
                // The envelope wraps every reply; its code field decides success and its data
                // field holds the encoded response message.
                NetProtobuf.Response response = NetProtobuf.Response.parseFrom(rawData);
                AppLogger.info(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));

                int code = response.getCode();

                // Only code 0 counts as success; for example code 1001 yields a
                // StarbabaServerError with errorCode 1001 and the envelope's msg as its message.
                if (code != 0) {
                    StarbabaServerError serverError = new StarbabaServerError();
                    serverError.setErrorCode(code);
                    serverError.setMessage(response.getMsg());
                    deliverError(serverError);
                } else {
                    if (listener != null) {
                        // The listener is read under the lock and called outside of it.
                        Response.Listener<T> currentListener;
                        synchronized (lock) {
                            currentListener = listener;
                        }
                        // Merges the envelope data into an empty builder of T's type, so fields
                        // absent from the data keep T's defaults; the cast is unchecked but holds
                        // because the builder came from a T.
                        currentListener.onResponse((T) responsePrototype.newBuilderForType().mergeFrom(response.getData()).build());
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The stack trace is printed only in debug builds; the error is delivered either
                // way.
                if (AppLogger.isDebugEnabled()) {
                    e.printStackTrace();
                }

                ParseError parseError = new ParseError(e);
                // Copies the cause's stack trace so the ParseError points at the failing parse
                // rather than at this line.
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
    long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }}
    }

    /**
     * Adds the protobuf request and response messages to the fields NetRequest.Builder already
     * holds, such as endpoint and jsonBody.
     */
    public static class Builder<T extends Message> extends NetRequest.Builder {
        private Message requestMessage;
        private T responseMessage;

        private Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Accepts any Message type, independent of the response type T.
         */
        public <M extends Message> Builder<T> setRequestMessage(M requestMessage) {
            long startTime = System.currentTimeMillis();
            
        this.requestMessage = requestMessage;
    long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return this;
    }

        /**
         * Private so the prototype can only be set once, by create.
         */
        private Builder<T> setResponseMessage(T responseMessage) {
            long startTime = System.currentTimeMillis();
            
        this.responseMessage = responseMessage;
    long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return this;
    }

        /**
         * Lets code that works with the base NetRequest.Builder produce this subclass; it goes
         * through the same checks as build.
         */
        @Override
        public NetRequest buildBase() {
            long startTime = System.currentTimeMillis();
            
    ProtobufRequest<T> request = build();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return request;
    }

        public ProtobufRequest<T> build() {
            long startTime = System.currentTimeMillis();
            
    // Defaults the JSON body to an empty object so the base class never sees null, even though
    // this request sends protobuf.
    if (jsonBody == null) {
            jsonBody = new JSONObject();
    }

            // An endpoint is required; building without one throws before any request object
            // exists.
            if (endpoint == null) {
            IllegalArgumentException exception = new IllegalArgumentException(   com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }throw exception;
    }

            // The constructor copies the messages out of this builder, so later builder changes do
            // not affect the returned request.
            ProtobufRequest<T> request = new ProtobufRequest<>(this);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003432055L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }return request;
    }
    }
}
