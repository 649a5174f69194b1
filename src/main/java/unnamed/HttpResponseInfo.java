/*
 * Holds a response's status, headers and the urls it passed through, in the shape of a Cronet
 * UrlResponseInfo. The constructor copies the url chain and flattens the multi-valued header map
 * into one entry per value. It drops the null key that HttpURLConnection uses for the status line.
 * getAllHeaders rebuilds a case-insensitive map from that flat list on every call. Only
 * receivedByteCount changes later; the request writes it as body bytes arrive.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.chromium.net.UrlResponseInfo;

/** The status and headers of a response read through HttpURLConnection. */
final class HttpResponseInfo extends UrlResponseInfo {

    private final List<String> urlChain;
    private final int statusCode;
    private final String statusText;
    private final List<Map.Entry<String, String>> headers;
    /**
     * Volatile because the request writes it on a network thread while a callback may read it on
     * the caller's executor.
     */
    volatile long receivedByteCount;

    HttpResponseInfo(List<String> urlChain, int statusCode, String statusText, Map<String, List<String>> fields) {
        // Copied so urls the request appends to its own chain later do not show up in this
        // response.
        this.urlChain = Collections.unmodifiableList(new ArrayList<>(urlChain));
        this.statusCode = statusCode;
        this.statusText = statusText == null ? "" : statusText;
        List<Map.Entry<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            // HttpURLConnection lists the status line under a null key; skipping it keeps only
            // real headers.
            if (field.getKey() == null) {
                continue;
            }
            for (String value : field.getValue()) {
                list.add(new AbstractMap.SimpleImmutableEntry<>(field.getKey(), value));
            }
        }
        this.headers = Collections.unmodifiableList(list);
    }

    @Override
    public String getUrl() {
        // The final url after any redirects; the request always adds the current url to the chain
        // before building this object.
        return urlChain.get(urlChain.size() - 1);
    }

    @Override
    public List<String> getUrlChain() {
        return urlChain;
    }

    @Override
    public int getHttpStatusCode() {
        return statusCode;
    }

    @Override
    public String getHttpStatusText() {
        return statusText;
    }

    @Override
    public List<Map.Entry<String, String>> getAllHeadersAsList() {
        return headers;
    }

    @Override
    public Map<String, List<String>> getAllHeaders() {
        // Case-insensitive, so "set-cookie" and "Set-Cookie" entries fall into one list, with
        // values in arrival order.
        Map<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, String> header : headers) {
            map.computeIfAbsent(header.getKey(), k -> new ArrayList<>()).add(header.getValue());
        }
        return Collections.unmodifiableMap(map);
    }

    @Override
    public boolean wasCached() {
        return false;
    }

    @Override
    public String getNegotiatedProtocol() {
        // Always reports http/1.1, whatever the connection actually used.
        return "http/1.1";
    }

    @Override
    public String getProxyServer() {
        return null;
    }

    @Override
    public long getReceivedByteCount() {
        return receivedByteCount;
    }
}
