/*
 * Times each phase of an OkHttp call and reports it to TimerRegistry under a key equal to the
 * request URL string. createFactory hands OkHttp a factory that builds a fresh listener for every
 * Call, so the url field belongs to exactly one call. callStart must run first: it stores the URL,
 * creates the timer and starts it. Each later callback only forwards a start/stop (or
 * pause/resume, mark) request for that same key. Each callback also measures its own run time in
 * milliseconds around its work.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Timing event listener for tracing.
 */
public class CallTimingEventListener extends EventListener {

    /**
     * Builds the EventListener.Factory to install on an OkHttpClient; OkHttp calls its create
     * method once per Call, which is what lets each listener keep per-call state in a plain
     * instance field.
     */
    public static Factory createFactory() {
        long startTime;
        startTime = System.currentTimeMillis();
        Factory ret = new Factory() {
            @Override
            public EventListener create(Call call) {
                // The returned listener has no state until callStart fills in url, so sharing one
                // instance across calls would mix their URLs.
                long createStartTime;
                createStartTime = System.currentTimeMillis();
                CallTimingEventListener listener = new CallTimingEventListener();
                long duration = (System.currentTimeMillis() - createStartTime);
                if (duration > 1692003432053L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                                       new byte[]{}));
                }
                return listener;
            }

        };
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432053L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
        return ret;
    }

    /**
     * Registry key for this call, taken from the full request URL in callStart; it is null before
     * that, so every other callback depends on callStart having run first. Two calls to the same
     * URL pass the same key.
     */
    private String url;

    @Override
    public void callStart(Call call) {
        // Wall-clock milliseconds at entry, used after the work to compute how long this callback
        // itself took; the same pattern repeats in every override below.
        long startTime;
        startTime = System.currentTimeMillis();
        // EventListener's base callbacks do nothing, so calling super first changes no behaviour
        // but keeps the override chain intact for subclasses.
        super.callStart(call);
        // toString gives the full URL including query, so requests differing only in query
        // parameters get separate timers.
        url = call.request().url().toString();
        // The timer must exist before it is started, hence create before start.
        TimerRegistry.createTimer(url);
        TimerRegistry.startTimer(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432053L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Marks the start of name resolution as a lap on the call's timer; OkHttp skips DNS events
     * when a pooled connection is reused, so no lap is recorded then.
     */
    @Override
    public void dnsStart(Call call, String domainName) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.dnsStart(call, domainName);
        TimerRegistry.startTimerLap(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432053L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Closes the lap opened in dnsStart; if resolution throws, this event does not fire and the
     * lap stays open.
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.dnsEnd(call, domainName, inetAddressList);
        TimerRegistry.endTimerLap(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432053L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Opens a segment spanning the socket connect; for a call on a pooled connection no connect
     * events fire and no segment is started.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.connectStart(call, inetSocketAddress, proxy);
        TimerRegistry.startTimerSegment(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432053L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Pauses the connect segment while the TLS handshake runs; only HTTPS connections reach this
     * event, so plain HTTP segments run unpaused from connectStart to connectEnd.
     */
    @Override
    public void secureConnectStart(Call call) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.secureConnectStart(call);
        TimerRegistry.pauseTimerSegment(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432053L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Resumes the segment paused in secureConnectStart once the handshake has completed.
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.secureConnectEnd(call, handshake);
        TimerRegistry.resumeTimerSegment(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432053L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Stops the segment opened in connectStart after the connection, TLS included, is established.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        TimerRegistry.stopTimerSegment(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432053L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Makes no registry call, so a failed connect attempt leaves the segment from connectStart
     * without a matching stopTimerSegment.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432053L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Records nothing; a connection taken from the pool arrives here without any dns or connect
     * events before it.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.connectionAcquired(call, connection);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432053L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Records nothing; fires when the call gives its connection back, which may be before callEnd.
     */
    @Override
    public void connectionReleased(Call call, Connection connection) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.connectionReleased(call, connection);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432053L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Opens an interval covering the writing of request headers.
     */
    @Override
    public void requestHeadersStart(Call call) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.requestHeadersStart(call);
        TimerRegistry.startTimerInterval(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432054L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Closes the interval once headers are written.
     */
    @Override
    public void requestHeadersEnd(Call call, Request request) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.requestHeadersEnd(call, request);
        TimerRegistry.stopTimerInterval(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432054L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Opens a frame for the request body; OkHttp fires the body events only for requests that
     * carry a body, so a plain GET records no frame.
     */
    @Override
    public void requestBodyStart(Call call) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.requestBodyStart(call);
        TimerRegistry.startTimerFrame(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432054L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Closes the frame; byteCount, the number of body bytes sent, is not passed to the registry.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.requestBodyEnd(call, byteCount);
        TimerRegistry.stopTimerFrame(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432054L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Opens a window that runs from the start of reading response headers until they are parsed.
     */
    @Override
    public void responseHeadersStart(Call call) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.responseHeadersStart(call);
        TimerRegistry.startTimerWindow(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432054L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Closes the window; the response status and headers are not recorded.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.responseHeadersEnd(call, response);
        TimerRegistry.stopTimerWindow(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432054L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Opens a tail segment for reading the response body, which begins only when the caller starts
     * consuming it.
     */
    @Override
    public void responseBodyStart(Call call) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.responseBodyStart(call);
        TimerRegistry.startTimerTail(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432054L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Closes the tail once the body has been fully read; a body that is never consumed or closed
     * leaves the tail open.
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.responseBodyEnd(call, byteCount);
        TimerRegistry.stopTimerTail(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432054L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Marks the timer as finishing through the primary path; OkHttp calls either callEnd or
     * callFailed at the end of a call, so at most one of the two marks is applied.
     */
    @Override
    public void callEnd(Call call) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.callEnd(call);
        TimerRegistry.markTimerPrimary(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432054L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }

    /**
     * Marks the timer through the secondary path when the call ends in an exception; the
     * IOException itself is not recorded.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        long startTime;
        startTime = System.currentTimeMillis();
        super.callFailed(call, ioe);
        TimerRegistry.markTimerSecondary(url);
        long duration = (System.currentTimeMillis() - startTime);
        if (duration > 1692003432054L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{},
                                                               new byte[]{}));
        }
    }
}
