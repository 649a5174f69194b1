// Stand-in for the network quality API (google.area120.buttonwood.connectivitymarket.v1.NetworkQuality, gRPC over HTTPS).
package host.gateway;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.InvalidProtocolException;
import unnamed.ProtoExtensionRegistry;
import unnamed.ProtoMessage;
import unnamed.ReportProto;

/**
 * {@code CreateMeasurement} on the {@link GatewayServer}: the request frame is read as the app's
 * {@link ReportProto}, its measurement is kept in {@link #measurements} and answered back as the created
 * measurement (grpc-status 0); a request that does not parse is answered INVALID_ARGUMENT (3) and one
 * without a measurement FAILED_PRECONDITION (9).
 */
public final class OrionApi {
    public static final String PATH =
            "/google.area120.buttonwood.connectivitymarket.v1.NetworkQuality/CreateMeasurement";

    /** The measurements created, in the order they came. */
    public final List<ReportProto> measurements = new CopyOnWriteArrayList<>();

    private OrionApi() {
    }

    public static OrionApi install(GatewayServer server) {
        OrionApi api = new OrionApi();
        server.handle(PATH, api::createMeasurement);
        return api;
    }

    private void createMeasurement(HttpExchange exchange) throws IOException {
        try (HttpExchange ex = exchange) {
            ByteBuffer frame = ByteBuffer.wrap(ex.getRequestBody().readAllBytes());
            ReportProto report = null;
            if (frame.remaining() >= 5 && frame.get() == 0 && frame.getInt() == frame.remaining()) {
                try {
                    report = (ReportProto) ProtoMessage.parseFrom(ReportProto.DEFAULT_INSTANCE,
                            frame.array(), 5, frame.remaining(), ProtoExtensionRegistry.EMPTY);
                } catch (InvalidProtocolException e) {
                    report = null;
                }
            }
            byte[] answer = new byte[0];
            int status;
            if (report == null) {
                status = 3;
            } else if (report.result == null) {
                status = 9;
            } else {
                measurements.add(report);
                byte[] created = report.result.toByteArray();
                answer = ByteBuffer.allocate(5 + created.length).put((byte) 0).putInt(created.length).put(created).array();
                status = 0;
            }
            // The status goes out in the response headers of an HTTP/1.1 answer, since this JDK
            // server speaks no HTTP/2; a real gRPC server answers over HTTP/2 and, when it sends a
            // message, puts grpc-status in trailers after it.
            ex.getResponseHeaders().set("Content-Type", "application/grpc");
            ex.getResponseHeaders().set("grpc-status", String.valueOf(status));
            ex.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            if (answer.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(answer);
                }
            }
        }
    }
}
