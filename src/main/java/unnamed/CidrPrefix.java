/*
 * Holds an address's raw bytes and a prefix length, checked so the length lies between 0 and the
 * address's bit count. first and last give the block's range as unsigned BigIntegers, and
 * withStart builds a block of the same family from such a number, so ranges can be worked out and
 * turned back into blocks.
 */
package unnamed;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;

/** An IP address block written as "address/prefix length"; the address is kept as given. */
public final class CidrPrefix {
  private final byte[] addressBytes;
  public final int prefixLength;

  CidrPrefix(byte[] addressBytes, int prefixLength) {
    // The allowed range depends on the family: 0 to 32 for 4 bytes and 0 to 128 for 16 bytes.
    if (prefixLength < 0 || prefixLength > addressBytes.length * 8) {
      throw new IllegalArgumentException("Bad prefix length " + prefixLength);
    }
    // Cloned so that a later change to the caller's array cannot alter this object.
    this.addressBytes = addressBytes.clone();
    this.prefixLength = prefixLength;
  }

  /**
   * Parses "address/length" or a bare address (a full-length block). Only numeric addresses are
   * accepted, so no name lookup is made.
   */
  public static CidrPrefix parse(String text) {
    int slash = text.indexOf('/');
    String host = slash < 0 ? text : text.substring(0, slash);
    // Rejects an empty host and any text with characters other than hex digits, dots and colons
    // before parsing.
    if (host.isEmpty() || !host.matches("[0-9A-Fa-f.:]+")) {
      throw new IllegalArgumentException("Not a numeric address: " + text);
    }
    byte[] bytes;
    try {
      bytes = InetAddress.getByName(host).getAddress();
    } catch (UnknownHostException e) {
      throw new IllegalArgumentException("Not a numeric address: " + text, e);
    }
    // Without a slash the block is a single address: length 32 for IPv4 and 128 for IPv6.
    int length = bytes.length * 8;
    if (slash >= 0) {
      try {
        // The range of the length is checked in the constructor, so a length of 40 on a 4-byte
        // address throws there rather than here.
        length = Integer.parseInt(text.substring(slash + 1));
      } catch (NumberFormatException e) {
        throw new IllegalArgumentException("Bad prefix length in " + text, e);
      }
    }
    return new CidrPrefix(bytes, length);
  }

  public InetAddress getAddress() {
    try {
      return InetAddress.getByAddress(addressBytes);
    } catch (UnknownHostException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Number of address bits: 32 for IPv4, 128 for IPv6. */
  int bitCount() {
    return addressBytes.length * 8;
  }

  /** The first address of the block, as an unsigned number. */
  BigInteger first() {
    // Signum 1 reads the bytes as unsigned, so a first byte of 0xFF still gives a positive number.
    BigInteger value = new BigInteger(1, addressBytes);
    int hostBits = bitCount() - prefixLength;
    // Clears the host bits: 0x0A010203 with prefix 8 has 24 host bits and becomes 0x0A000000.
    return value.shiftRight(hostBits).shiftLeft(hostBits);
  }

  /** The last address of the block, as an unsigned number. */
  BigInteger last() {
    int hostBits = bitCount() - prefixLength;
    // Adds 2^hostBits minus 1 to the first address: prefix 8 gives 0x0AFFFFFF from 0x0A000000, and
    // with prefix 32 hostBits is 0, so last equals first.
    return first().add(BigInteger.ONE.shiftLeft(hostBits)).subtract(BigInteger.ONE);
  }

  /** Builds a block of the same family from a number and a prefix length. */
  CidrPrefix withStart(BigInteger start, int length) {
    // toByteArray may add a leading sign byte or return fewer bytes than the address has. Copying
    // its low bytes into the right end of a zeroed array fixes the width: 0xFF000000 gives 5 raw
    // bytes, of which the last 4 are kept.
    byte[] raw = start.toByteArray();
    byte[] bytes = new byte[addressBytes.length];
    int copy = Math.min(raw.length, bytes.length);
    System.arraycopy(raw, raw.length - copy, bytes, bytes.length - copy, copy);
    return new CidrPrefix(bytes, length);
  }

  @Override
  public String toString() {
    // Prints the address literal, a slash and the length, using the stored bytes as given, not the
    // block's first address.
    return getAddress().getHostAddress() + "/" + prefixLength;
  }
}
