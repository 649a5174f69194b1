/*
 * Runs the HTTPS echo exchange for a SyntheticConnectivityTask and writes each measurement into
 * the BatteryState builder that the task created. call() times a first step and then opens a POST
 * connection on the task's network, with a bearer header and timeouts taken from a flag. It then
 * times the body upload through RequestBodyWriter and the response read, and an inner finally
 * block records the response code and disconnects. Any exception sets the present flag, and the
 * outer finally always builds the message and passes it to the task's statusReporter.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs a {@link SyntheticConnectivityTask} request over HTTPS, records the step timings and the
 * response code, and reports the result.
 */
public final class EchoConnectionTask implements UncheckedCallable {
  /**
   * Shared with SyntheticConnectivityTask.run, which has already set status and capacity; this
   * task only adds fields to it.
   */
  public final MessageBuilder builder;
  public final SyntheticConnectivityTask task;

  public EchoConnectionTask(SyntheticConnectivityTask task, MessageBuilder builder) {
    this.task = task;
    this.builder = builder;
  }

  @Override
  public Object call() {
    try {
      // Nanoseconds taken by timed step 2 on the task go into the field named voltage, with
      // presence bit 0x10.
      long voltage = TimedCall.runAndMeasure(new TimedStep(task, 2)).nanos;
      // Every write first checks isMutable and calls copyOnWrite, so the builder's instance can be
      // changed; each field write below repeats this guard.
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      BatteryState state = (BatteryState) builder.instance;
      state.bitField0 |= 0x10;
      state.voltage = voltage;

      String authToken;
      // The bearer value is the optionalHost value when present, otherwise a token fetched for the
      // task's account.
      if (task.optionalHost.isPresent()) {
        authToken = (String) task.optionalHost.get();
      } else {
        authToken = OAuthUtil.getInstance().getToken(task.context, task.account);
      }
      HttpsURLConnection connection =
          (HttpsURLConnection) task.network.openConnection(task.echoUrl);
      connection.setUseCaches(false);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Authorization", "Bearer " + authToken);
      connection.setDoInput(true);
      connection.setDoOutput(true);
      // The connect and read timeouts both use the same flag value, in milliseconds.
      connection.setConnectTimeout(
          (Integer) ConnectivityFlags.syntheticConnectivityTaskTimeoutMillis.get());
      connection.setReadTimeout(
          (Integer) ConnectivityFlags.syntheticConnectivityTaskTimeoutMillis.get());

      // Timed step 3 runs on the connection; its nanoseconds go into cycleCount with bit 0x20.
      long requestBodySize = TimedCall.runAndMeasure(new TimedStep(connection, 3)).nanos;
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      state = (BatteryState) builder.instance;
      state.bitField0 |= 0x20;
      state.cycleCount = requestBodySize;

      try {
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
          // The upload time is how long RequestBodyWriter takes to write the JSON body, stored
          // with bit 0x40.
          long uploadTime = TimedCall.runAndMeasure(new RequestBodyWriter(task, out)).nanos;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          state = (BatteryState) builder.instance;
          state.bitField0 |= 0x40;
          state.uploadTime = uploadTime;
          if (!builder.instance.isMutable()) {
            builder.copyOnWrite();
          }
          state = (BatteryState) builder.instance;
          // charging is set, with bit 4, only after the upload returned without throwing.
          state.bitField0 |= 4;
          state.charging = true;

          try (DataInputStream in = new DataInputStream(connection.getInputStream())) {
            // Timed step 4 reads from the response stream; timestamp gets bit 0x80, and plugged
            // with bit 8 marks a completed read.
            long readResponseTime = TimedCall.runAndMeasure(new TimedStep(in, 4)).nanos;
            if (!builder.instance.isMutable()) {
              builder.copyOnWrite();
            }
            state = (BatteryState) builder.instance;
            state.bitField0 |= 0x80;
            state.timestamp = readResponseTime;
            if (!builder.instance.isMutable()) {
              builder.copyOnWrite();
            }
            state = (BatteryState) builder.instance;
            state.bitField0 |= 8;
            state.plugged = true;
          }
        }
      } finally {
        // The response code is recorded whether or not the transfer succeeded.
        InputStream es = connection.getErrorStream();
        // HttpURLConnection returns no error stream when the server sent no error body, so logging
        // only happens for error responses.
        if (es != null) {
          InMemoryLogs.logWithTag(
              "SyntheticConnTask",
              "Error: %s",
              new String(BridgeSetupTask.readAll(new BufferedInputStream(es))));
          es.close();
        }

        // getResponseCode can itself throw an IOException; that skips the 401 handling and lands
        // in the catch below, which sets present.
        int code = connection.getResponseCode();
        if (!builder.instance.isMutable()) {
          builder.copyOnWrite();
        }
        state = (BatteryState) builder.instance;
        state.bitField0 |= 0x100;
        state.health = code;
        connection.disconnect();
        // The token is only cleared when the flag is on and the recorded code is 401. A failure to
        // clear is counted and not rethrown.
        if ((Boolean) GcsFlags.clearAuthTokenForSyntheticTests.get()
            && ((BatteryState) builder.instance).health == 401) {
          try {
            AuthTokenStore.clearToken(task.context, authToken);
            ClearcutTracker.getInstance(task.context).incrementCounter("OAUTH_TOKEN_CLEARED");
          } catch (AuthTokenException | IOException e) {
            ClearcutTracker.getInstance(task.context).incrementCounter("OAUTH_TOKEN_FAIL_TO_CLEAR");
          }
        }
      }
    } catch (Exception e) {
      // Failures are recorded and logged; the listener is still notified below.
      if (!builder.instance.isMutable()) {
        builder.copyOnWrite();
      }
      BatteryState state = (BatteryState) builder.instance;
      // Bit 0x200 with present set marks a failed run; fields recorded before the failure stay in
      // the message.
      state.bitField0 |= 0x200;
      state.present = true;
      LogHelper.logWithCause(
          SyntheticConnectivityTask.logger.atSevere(),
          "Exception occurred while running test",
          "com/google/android/libraries/vpn/gcs/core/common/connectivitytest/"
              + "SyntheticConnectivityTask",
          "lambda$run$0",
          '\u00b2',
          "SyntheticConnectivityTask.java",
          e);
    } finally {
      // Runs on success and failure alike, so the listener gets exactly one built BatteryState per
      // call.
      task.statusReporter.onResult(task.context, task.listener, (BatteryState) builder.build());
    }
    return null;
  }
}
