/*
 * Exercises the message runtime without setters. Each test gets a MessageBuilder from a
 * DEFAULT_INSTANCE, calls copyOnWrite, assigns fields straight on builder.instance, and calls
 * build(). It then serialises with toByteArray and reads back with ProtoMessage.parseFrom, which
 * takes the default instance as the type to parse into. The tests check round-trip equality and
 * hash codes, that a later edit through the builder leaves an already built message and the
 * default instance alone, and that malformed bytes raise InvalidProtocolException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;

/** The message runtime, through message classes of the first commit that the jobs send or store. */
public class MessageRuntimeTest {

  @Test
  public void vpnBypassSettingsSurviveTheWire() throws Exception {
    MessageBuilder builder = VpnBypassSettings.DEFAULT_INSTANCE.newBuilder();
    // Edits go on builder.instance only after copyOnWrite; the third test depends on this order to
    // leave DEFAULT_INSTANCE.enabled false.
    builder.copyOnWrite();
    VpnBypassSettings settings = (VpnBypassSettings) builder.instance;
    // Fields are assigned directly, so bitField is updated by hand alongside enabled.
    settings.bitField |= 1;
    settings.enabled = true;
    // The repeated field is replaced by its mutableCopy before it is added to; digest and samples
    // below follow the same pattern.
    settings.bypassList = ProtoMessage.mutableCopy(settings.bypassList);
    settings.bypassList.addAll(List.of("com.example.a", "com.example.b"));
    VpnBypassSettings built = (VpnBypassSettings) builder.build();

    // Round trip: the built message's bytes are parsed against the same default instance.
    VpnBypassSettings parsed = (VpnBypassSettings) ProtoMessage.parseFrom(
        VpnBypassSettings.DEFAULT_INSTANCE, built.toByteArray());

    assertEquals(built, parsed);
    // Equal messages must also hash equally, so hashCode is checked beside equals.
    assertEquals(built.hashCode(), parsed.hashCode());
    assertTrue(parsed.enabled);
    // List.copyOf turns the parsed repeated field into a plain List so it can equal List.of,
    // element order included.
    assertEquals(List.of("com.example.a", "com.example.b"), List.copyOf(parsed.bypassList));
  }

  @Test
  public void nestedRepeatedEnumBytesAndOneofFieldsSurviveTheWire() throws Exception {
    MessageBuilder threshold = ThresholdCondition.DEFAULT_INSTANCE.newBuilder();
    threshold.copyOnWrite();
    ((ThresholdCondition) threshold.instance).thresholdKbps = 1500;
    MessageBuilder condition = Condition2.DEFAULT_INSTANCE.newBuilder();
    condition.copyOnWrite();
    Condition2 oneof = (Condition2) condition.instance;
    // The oneof case number is set together with the condition value; the parsed condition is
    // later cast back to ThresholdCondition, so the case has to survive the wire.
    oneof.conditionCaseNumber = 6;
    oneof.condition = threshold.build();
    oneof.negated = true;
    Condition2 builtCondition = (Condition2) condition.build();

    MessageBuilder stats = TunnelStats.DEFAULT_INSTANCE.newBuilder();
    stats.copyOnWrite();
    TunnelStats tunnelStats = (TunnelStats) stats.instance;
    tunnelStats.count = 3;
    // tag is filled from a three-byte array and read back with toByteArray after parsing.
    tunnelStats.tag = ByteString.copyFrom(new byte[] {1, 2, 3});
    tunnelStats.digest = ProtoMessage.mutableCopy(tunnelStats.digest);
    // Values are read back by index, so getInt(0) being 2 also checks that order is kept.
    tunnelStats.digest.addInt(2);
    tunnelStats.digest.addInt(0);
    tunnelStats.samples = ProtoMessage.mutableCopy(tunnelStats.samples);
    tunnelStats.samples.add(builtCondition);
    TunnelStats built = (TunnelStats) stats.build();

    // The condition is round-tripped on its own as well as nested inside samples; both parsed
    // copies must equal builtCondition.
    Condition2 parsedCondition = (Condition2) ProtoMessage.parseFrom(
        Condition2.DEFAULT_INSTANCE, builtCondition.toByteArray());
    TunnelStats parsed = (TunnelStats) ProtoMessage.parseFrom(
        TunnelStats.DEFAULT_INSTANCE, built.toByteArray());

    assertEquals(builtCondition, parsedCondition);
    assertEquals(1500, ((ThresholdCondition) parsedCondition.condition).thresholdKbps);
    assertEquals(built, parsed);
    assertArrayEquals(new byte[] {1, 2, 3}, parsed.tag.toByteArray());
    assertEquals(2, parsed.digest.getInt(0));
    assertEquals(builtCondition, parsed.samples.get(0));
  }

  @Test
  public void aBuilderDoesNotChangeTheMessageItBuilt() {
    MessageBuilder builder = VpnBypassSettings.DEFAULT_INSTANCE.newBuilder();
    builder.copyOnWrite();
    ((VpnBypassSettings) builder.instance).enabled = true;
    VpnBypassSettings first = (VpnBypassSettings) builder.build();

    // A new copyOnWrite comes before the second edit; setting enabled to false must then leave
    // first, built earlier, still true.
    builder.copyOnWrite();
    ((VpnBypassSettings) builder.instance).enabled = false;
    VpnBypassSettings second = (VpnBypassSettings) builder.build();

    assertTrue(first.enabled);
    assertFalse(second.enabled);
    assertNotEquals(first, second);
    assertFalse(VpnBypassSettings.DEFAULT_INSTANCE.enabled);
  }

  @Test
  public void badBytesThrowInvalidProtocolException() {
    // Each short array is malformed input; every one must give InvalidProtocolException, not some
    // other exception or a partly filled message.
    for (byte[] bad : new byte[][] {{(byte) 0xFF, (byte) 0xFF}, {0x07}, {0x0A, 0x05, 1}}) {
      assertThrows(InvalidProtocolException.class,
          () -> ProtoMessage.parseFrom(TunnelStats.DEFAULT_INSTANCE, bad));
    }
  }
}
