/*
 * Adapts Volley's HttpStack to OkHttp. performRequest copies a Volley request's headers, method
 * and body onto an OkHttp request, then executes it on a client derived from the shared one with
 * the request's timeout. It wraps the result as an Apache HttpResponse for Volley to read. Static
 * helpers convert the method and body, the protocol version, and the response body into an entity.
 * The body stream is handed over unread, so the entity's consumer reads and closes it.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

@SuppressWarnings("deprecation")
public class OkHttpStack implements HttpStack {
  
  /**
   * Never modified; each request derives a client from it with newBuilder, so the connection pool
   * and other settings are shared.
   */
  private final OkHttpClient client;

  public OkHttpStack(OkHttpClient client) {
    this.client = client;
  }
  
  private static HttpEntity toHttpEntity(Response response) throws IOException {
		BasicHttpEntity entity = new BasicHttpEntity();
		ResponseBody body = response.body();

		// The entity wraps the body's live stream without buffering. OkHttp reports a length of -1
		// when it is unknown, and that value is passed on as is.
		entity.setContent(body.byteStream());
		entity.setContentLength(body.contentLength());
		entity.setContentEncoding(response.header(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));

		if (body.contentType() != null) {
			// Only the top-level type of the MediaType is stored, for example "text" for
			// text/html, without subtype or charset.
			entity.setContentType(body.contentType().type());
		}
		return entity;
	}
  
  @SuppressWarnings("incomplete-switch")
private static void applyRequestMethod(Request.Builder builder, com.android.volley.Request<?> request) throws IOException, AuthFailureError {
	    switch (request.getMethod()) {
	      // The legacy method posts only when getPostBody is non-null; otherwise the builder keeps
	      // OkHttp's default GET.
	      case Method.DEPRECATED_GET_OR_POST: {
	        byte[] postBody = request.getPostBody();
	        if (postBody != null) {
	          builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
	        }
	        break;
	      }
	      case Method.GET: {
	        builder.get();
	        break;
	      }
	      case Method.DELETE: {
	        builder.delete();
	        break;
	      }
	      // POST, PUT and PATCH always get a body through createRequestBody, because OkHttp
	      // rejects these methods without one.
	      case Method.POST: {
	        builder.post(createRequestBody(request));
	        break;
	      }
	      case Method.PUT: {
	        builder.put(createRequestBody(request));
	        break;
	      }
	      case Method.HEAD: {
	        builder.head();
	        break;
	      }
	      // OPTIONS and TRACE are set by method name with no body.
	      case Method.OPTIONS: {
	        builder.method(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null);
	        break;
	      }
	      case Method.TRACE: {
	        builder.method(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), null);
	        break;
	      }
	      case Method.PATCH: {
	        builder.patch(createRequestBody(request));
	        break;
	      }
	      default:
	        // Any Volley method code not listed above fails with IllegalStateException.
	        throw new IllegalStateException(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
	    }
  }
  
  private static RequestBody createRequestBody(com.android.volley.Request request) throws AuthFailureError {
    final byte[] body = request.getBody();
    if (body == null) {
      // Body can be null in cases like
      // POST method with no "body" header or parameters: these methods still need a body, so send an empty one.
      return RequestBody.create(null, new byte[0]);
    }

    // The media type is parsed from the request's body content type.
    return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
  }
  
  private static ProtocolVersion toProtocolVersion(Protocol protocol) {
	    // Maps four protocol constants to versions, with SPDY_3 reported as 3.1. Any other
	    // constant reaches the throw below.
	    switch(protocol) {
	        case HTTP_1_0:
	            return new ProtocolVersion(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 0);
	        case HTTP_1_1:
	            return new ProtocolVersion(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 1);
	        case SPDY_3:
	            return new ProtocolVersion(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),3, 1);
	        case HTTP_2:
	            return new ProtocolVersion(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), 2, 0);
	    }

	    throw new IllegalAccessError(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	
	  @Override
	  public HttpResponse performRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders)
	      throws IOException, AuthFailureError {
	    int timeoutMs = request.getTimeoutMs();

	    // Example: a getTimeoutMs of 2500 sets read, connect and write timeouts of 2500 ms each,
	    // for this call only.
	    OkHttpClient mClient = client.newBuilder()
	            .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
	            .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
	            .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
	            .build();
	    	    
	    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
	    Map<String, String> headers = request.getHeaders();
	    // Request headers go first, then additionalHeaders. addHeader appends rather than
	    // replaces, so a name present in both maps is sent twice.
	    for (Map.Entry<String, String> header : headers.entrySet()) {
	      builder.addHeader(header.getKey(), header.getValue());
	    }
	    for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
	      builder.addHeader(header.getKey(), header.getValue());
	    }

	    applyRequestMethod(builder, request);

	    // execute blocks the calling thread until the response headers arrive, or throws
	    // IOException on failure.
	    Response okHttpResponse = mClient.newCall(
	    	builder.url(request.getUrl()).build()).execute();
	    
	    BasicStatusLine line = new BasicStatusLine(
	            toProtocolVersion(okHttpResponse.protocol()),
	            okHttpResponse.code(),
	            okHttpResponse.message());
	    BasicHttpResponse response = new BasicHttpResponse(line);
	    response.setEntity(toHttpEntity(okHttpResponse));

	    Headers responseHeaders = okHttpResponse.headers();
	    // Iterating by index copies each occurrence of a repeated header name, not just the last
	    // one.
	    for (int i = 0, len = responseHeaders.size(); i < len; i++) {
	    	final String name = responseHeaders.name(i), value = responseHeaders.value(i);
	        if (name != null) {
	        	response.addHeader(new BasicHeader(name, value));
	    	}
	    }

	    return response;
	  }
}
