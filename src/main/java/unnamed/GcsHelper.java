/*
 * Collects static helpers: queuing the bridge auto-start work, turning an RPC Status into a
 * SessionConfig2, finding RPC errors in exception chains, building the service intent, and
 * protobuf-style support code. The UTF-8 helpers decode or check byte ranges by strict UTF-8
 * rules, rejecting overlong forms, surrogate code points and values above U+10FFFF, and they share
 * the small byte predicates at the end. parseUnknownField reads one field of any wire type into an
 * UnknownFields store and recurses for groups. getMutableUnknownFields swaps the shared EMPTY
 * store for a fresh one, so writes through its result leave EMPTY untouched. GcsHelper itself
 * holds only a lazily created singleton.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import j$.util.Optional;

import java.io.IOException;

public final class GcsHelper {
    /**
     * Volatile, so the double-checked locking in ensureInstance publishes a fully built object to
     * other threads.
     */
    private static volatile GcsHelper instance = null;

    /**
     * The delay is stored on the item, and the DispatchingConsumer with argument 19 is run only if
     * a WorkItemScheduler instance is present.
     */
    public static final void scheduleBridgeAutoStart(long delayMillis) {
        BridgeAutoStartWorkItem bridgeAutoStartWorkItem = new BridgeAutoStartWorkItem();
        bridgeAutoStartWorkItem.delayMillis = delayMillis;
        WorkItemScheduler.getInstance().ifPresent(new DispatchingConsumer(bridgeAutoStartWorkItem, 19));
    }

    public static void ensureInstance() {
        // The first check skips the lock once the instance exists; the second, under the class
        // lock, stops two racing threads from both building one.
        if (instance == null) {
            synchronized (GcsHelper.class) {
                if (instance == null) {
                    instance = new GcsHelper();
                }
            }
        }
    }

    /**
     * Copies the status code number into flags, setting bit 1 of bitField0_. A non-empty
     * description goes into label with bit 2. buildPartial returns the message without an
     * initialization check.
     */
    public static SessionConfig2 toStatusProto(Status rpcStatus) {
        MessageBuilder createBuilder = SessionConfig2.DEFAULT_INSTANCE.createBuilder();
        int number = rpcStatus.code.value;
        // The builder's message has to be mutable before a field is written, so each write checks
        // and calls ensureMutable first.
        if (!createBuilder.message.isMutable()) {
            createBuilder.ensureMutable();
        }
        SessionConfig2 sessionConfig2 = (SessionConfig2) createBuilder.message;
        sessionConfig2.bitField0_ |= 1;
        sessionConfig2.flags = number;
        if (!TextUtils.isEmpty(rpcStatus.description)) {
            String statusMessage = rpcStatus.description;
            if (!createBuilder.message.isMutable()) {
                createBuilder.ensureMutable();
            }
            SessionConfig2 sessionConfig22 = (SessionConfig2) createBuilder.message;
            sessionConfig22.bitField0_ |= 2;
            sessionConfig22.label = statusMessage;
        }
        return (SessionConfig2) createBuilder.buildPartial();
    }

    /**
     * Walks the cause chain until it meets an RpcException or RpcStatusException and returns empty
     * when it reaches null; e.g. an IOException wrapping an RpcException recurses once and returns
     * that exception's Status.
     */
    public static Optional extractRpcError(Throwable th) {
        if (th == null) {
            return Optional.empty();
        }
        if (!(th instanceof RpcException) && !(th instanceof RpcStatusException)) {
            return extractRpcError(th.getCause());
        }
        Status fromException = Status.fromThrowable(th);
        if (TextUtils.isEmpty(fromException.description)) {
            fromException = fromException.withDescription("Unknown RPC error");
        }
        // An UNKNOWN code prompts a search of the status's own cause for a more specific RPC
        // status; if none is found, the UNKNOWN status is kept with its filled-in description.
        if (fromException.code.equals(StatusCode.UNKNOWN)) {
            return Optional.of((Status) extractRpcError(fromException.cause).orElse(fromException));
        }
        return Optional.of(fromException);
    }

    public static Intent createServiceIntent() {
        // Setting the package from PackageUtil.GCS_PACKAGE makes the intent resolve only within
        // that app.
        return new Intent("com.google.android.apps.gcs.GCS_SERVICE_V5").setPackage(PackageUtil.GCS_PACKAGE.get());
    }

    /**
     * Decodes size bytes starting at index as strict UTF-8 and throws InvalidProtocolException on
     * any malformed or truncated sequence. The char array cannot overflow: each byte yields at
     * most one char, and a four-byte sequence yields two.
     */
    public static String decodeUtf8(byte[] bytes, int index, int size) throws InvalidProtocolException {
        int length = bytes.length;
        // ORing the three values sets the sign bit if any of them is negative, so one test catches
        // a negative index, a negative size and a range past the end; e.g. length 10, index 8,
        // size 4 gives -2 and throws.
        if ((length - index - size | (index | size)) < 0) {
            String message = String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(length), Integer.valueOf(index),
                    Integer.valueOf(size));
            throw new ArrayIndexOutOfBoundsException(message);
        }
        int limit = index + size;
        char[] chars = new char[size];
        int charIndex = 0;
        // Fast path for a leading run of ASCII bytes.
        while (index < limit) {
            byte b = bytes[index];
            if (!isAscii(b)) {
                break;
            }
            index++;
            writeChar(b, chars, charIndex);
            charIndex++;
        }
        // After each ASCII byte, the inner loop takes the rest of that ASCII run before multibyte
        // dispatch resumes.
        while (index < limit) {
            int next = index + 1;
            byte b = bytes[index];
            if (isAscii(b)) {
                writeChar(b, chars, charIndex);
                index = next;
                charIndex++;
                while (index < limit) {
                    byte b1 = bytes[index];
                    if (!isAscii(b1)) {
                        break;
                    }
                    index++;
                    writeChar(b1, chars, charIndex);
                    charIndex++;
                }
                continue;
            }
            if (b < -32) {
                // Two-byte sequence.
                if (next >= limit) {
                    throw InvalidProtocolException.invalidUtf8();
                }
                int nextCharIndex = charIndex + 1;
                index = next + 1;
                byte b1 = bytes[next];
                // b < -62 rejects the overlong leads 0xC0 and 0xC1, and also stray continuation
                // bytes 0x80 to 0xBF, which reach this branch as well.
                if (b < -62 || isNotTrailingByte(b1)) {
                    throw InvalidProtocolException.invalidUtf8();
                }
                // Takes five payload bits from the lead and six from the trailer, e.g. 0xC3 0xA9
                // gives 0x03 << 6 | 0x29 = 0xE9.
                chars[charIndex] = (char) ((b & 0x1f) << 6 | continuationBits(b1));
                charIndex = nextCharIndex;
                continue;
            }
            if (b < -16) {
                // Three-byte sequence, rejecting overlong forms and surrogates.
                if (next >= limit - 1) {
                    throw InvalidProtocolException.invalidUtf8();
                }
                int nextCharIndex = charIndex + 1;
                int third = next + 1;
                byte b1 = bytes[next];
                index = third + 1;
                byte b2 = bytes[third];
                if (!isNotTrailingByte(b1)) {
                    // After lead 0xE0, a second byte below 0xA0 would be overlong; after 0xED, a
                    // second byte of 0xA0 or more would encode a surrogate from U+D800 to U+DFFF.
                    if (b == -32) {
                        if (b1 < -96) {
                            throw InvalidProtocolException.invalidUtf8();
                        }
                        b = -32;
                    }
                    if (b == -19) {
                        if (b1 >= -96) {
                            throw InvalidProtocolException.invalidUtf8();
                        }
                        b = -19;
                    }
                    if (!isNotTrailingByte(b2)) {
                        chars[charIndex] = (char) ((b & 0xf) << 12 | continuationBits(b1) << 6 | continuationBits(b2));
                        charIndex = nextCharIndex;
                        continue;
                    }
                }
                throw InvalidProtocolException.invalidUtf8();
            }
            // Four-byte sequence, written as a surrogate pair.
            if (next >= limit - 2) {
                throw InvalidProtocolException.invalidUtf8();
            }
            int third = next + 1;
            byte b1 = bytes[next];
            int fourth = third + 1;
            byte b2 = bytes[third];
            index = fourth + 1;
            byte b3 = bytes[fourth];
            // The shift test accepts only lead F0 with a second byte from 90 to BF, leads F1 to F3
            // with any trailer, and lead F4 with 80 to 8F; e.g. F0 80 gives (0 + -16) >> 30 = -1
            // and fails. Leads F5 and up also fail, so code points stay between U+10000 and
            // U+10FFFF.
            if (isNotTrailingByte(b1) || (b << 28) + (b1 + 112) >> 30 != 0 || isNotTrailingByte(b2) || isNotTrailingByte(b3)) {
                throw InvalidProtocolException.invalidUtf8();
            }
            int codePoint = (b & 7) << 18 | continuationBits(b1) << 12 | continuationBits(b2) << 6 | continuationBits(b3);
            // Splits the code point into a surrogate pair: 55232 is 0xD800 minus 0x40, which
            // absorbs the plane offset, and 56320 is 0xDC00; e.g. U+1F600 becomes 0xD83D followed
            // by 0xDE00.
            chars[charIndex] = (char) ((codePoint >>> 10) + 55232);
            chars[charIndex + 1] = (char) ((codePoint & 0x3ff) + 56320);
            charIndex += 2;
        }
        return new String(chars, 0, charIndex);
    }

    /**
     * Returns whether bArr from i up to i2 is well-formed UTF-8, with the same lead and trailer
     * limits as decodeUtf8; i2 is an exclusive end index, not a length.
     */
    public static final boolean isValidUtf8(byte[] bArr, int i, int i2) {
        // Skips the leading ASCII run, so an empty or all-ASCII range returns true without
        // entering the loop.
        for (; i < i2 && bArr[i] >= 0; i++) {}
        if (i < i2) {
            while (i < i2) {
                int next = i + 1;
                int lead = bArr[i];
                advance: {
                    if (lead < 0) {
                        if (lead < -32) {
                            // A truncated two-byte sequence leaves lead negative and fails at the
                            // final return, while truncated three- and four-byte sequences are
                            // judged by Utf8Util.partialIsValidUtf8.
                            if (next < i2) {
                                if (lead >= -62) {
                                    i = next + 1;
                                    // Any trailer outside 0x80 to 0xBF, which is -128 to -65 as a
                                    // signed byte, ends the check with false.
                                    if (bArr[next] > -65) {
                                        return false;
                                    }
                                    continue;
                                }
                                return false;
                            }
                        } else if (lead < -16) {
                            if (next < i2 - 1) {
                                int third = next + 1;
                                byte second = bArr[next];
                                if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96)) {
                                    i = third + 1;
                                    if (bArr[third] > -65) {
                                        return false;
                                    }
                                    continue;
                                }
                                return false;
                            }
                            lead = Utf8Util.partialIsValidUtf8(bArr, next, i2);
                        } else {
                            if (next < i2 - 2) {
                                int third = next + 1;
                                int second = bArr[next];
                                if (second <= -65) {
                                    second += 112;
                                    // Applies the same shift test as decodeUtf8, adding 112 to the
                                    // second byte, so only in-range four-byte forms leave zero
                                    // after >> 30.
                                    if ((lead << 28) + second >> 30 == 0) {
                                        int fourth = third + 1;
                                        if (bArr[third] <= -65) {
                                            next = fourth + 1;
                                            if (bArr[fourth] <= -65) {
                                                // Leaving the block skips the return, so i moves to
                                                // the index after the fourth byte.
                                                break advance;
                                            }
                                        }
                                        return false;
                                    }
                                }
                                return false;
                            }
                            lead = Utf8Util.partialIsValidUtf8(bArr, next, i2);
                        }
                        // A truncated sequence at the end is valid only if its state is complete.
                        return lead == 0;
                    }
                }
                i = next;
            }
        }
        return true;
    }

    /**
     * Both callers in decodeUtf8 check isAscii first, so the stored char equals the ASCII value
     * with no sign extension.
     */
    public static void writeChar(byte b, char[] cArr, int i) {
        cArr[i] = (char) b;
    }

    /**
     * Stores a length-delimited value, wire type 2, under the tag for field number i.
     */
    public static void putBytesField(Object obj, int i, ByteString byteString) {
        ((UnknownFields) obj).storeField(WireFormat.makeTag(i, 2), byteString);
    }

    /**
     * Stores a varint value, wire type 0, boxed as a Long.
     */
    public static void putLongField(Object obj, int i, long j) {
        ((UnknownFields) obj).storeField(WireFormat.makeTag(i, 0), Long.valueOf(j));
    }

    public static UnknownFields getUnknownFields(Object obj) {
        return ((ProtoMessage) obj).unknownFields;
    }

    public static void setUnknownFields(Object obj, UnknownFields unknownFields) {
        ((ProtoMessage) obj).unknownFields = unknownFields;
    }

    public static final Object getMutableUnknownFields(Object obj) {
        UnknownFields unknownFields = getUnknownFields(obj);
        // EMPTY is compared by identity; if the message still holds it, a new store is installed
        // on the message and returned.
        if (unknownFields == UnknownFields.EMPTY) {
            unknownFields = UnknownFields.create();
            setUnknownFields(obj, unknownFields);
        }
        return unknownFields;
    }

    public static final void makeUnknownFieldsImmutable(Object obj) {
        getUnknownFields(obj).makeImmutable();
    }

    /**
     * Escapes bytes into text: named escapes for the control characters, quotes and backslash,
     * printable ASCII unchanged, and three octal digits for anything else, e.g. byte 27 becomes
     * \033; the masks keep each digit from 0 to 7 whatever the byte's sign.
     */
    public static String escapeBytes(ByteString byteString) {
        StringBuilder stringBuilder = new StringBuilder(byteString.size());
        int i = 0;
        while (i < byteString.size()) {
            int byteAt = byteString.byteAt(i);
            switch (byteAt) {
                case 7:
                    stringBuilder.append("\\a");
                    break;
                case 8:
                    stringBuilder.append("\\b");
                    break;
                case 9:
                    stringBuilder.append("\\t");
                    break;
                case 10:
                    stringBuilder.append("\\n");
                    break;
                case 11:
                    stringBuilder.append("\\v");
                    break;
                case 12:
                    stringBuilder.append("\\f");
                    break;
                case 13:
                    stringBuilder.append("\\r");
                    break;
                case 34:
                    stringBuilder.append("\\\"");
                    break;
                case 39:
                    stringBuilder.append("\\'");
                    break;
                case 92:
                    stringBuilder.append("\\\\");
                    break;
                default:
                    if (byteAt >= 32 && byteAt <= 126) {
                        stringBuilder.append((char) byteAt);
                        break;
                    }
                    stringBuilder.append('\\');
                    stringBuilder.append((char) (((byteAt >>> 6) & 3) + 48));
                    stringBuilder.append((char) (((byteAt >>> 3) & 7) + 48));
                    stringBuilder.append((char) ((byteAt & 7) + 48));
                    break;
            }
            i++;
        }
        return stringBuilder.toString();
    }

    /**
     * Reads the value for the reader's current tag and stores it in obj under the same field
     * number and wire type. It returns false only for an end-group tag, wire type 4, which ends an
     * enclosing group loop; unknown wire types throw.
     */
    public final boolean parseUnknownField(Object obj, CodedReader codedReader) throws IOException {
        boolean parseUnknownField;
        UnknownFields mutableUnknownFields;
        int i = codedReader.tag;
        int tagFieldNumber = WireFormat.getTagFieldNumber(i);
        int makeTag;
        switch (WireFormat.getTagWireType(i)) {
            case 0:
                parseUnknownField = true;
                putLongField(obj, tagFieldNumber, codedReader.readInt64());
                break;
            case 1:
                Long readFixed64 = codedReader.readFixed64();
                parseUnknownField = true;
                ((UnknownFields) obj).storeField(WireFormat.makeTag(tagFieldNumber, 1), readFixed64);
                break;
            case 2:
                ByteString readBytes = codedReader.readBytes();
                parseUnknownField = true;
                putBytesField(obj, tagFieldNumber, readBytes);
                break;
            case 3:
                makeTag = WireFormat.makeTag(tagFieldNumber, 4);
                mutableUnknownFields = UnknownFields.create();
                // A group reads nested fields into a fresh store until nextTag returns
                // Integer.MAX_VALUE or a nested call meets an end-group tag; the store is then
                // frozen and kept under wire type 3.
                while (codedReader.nextTag() != Integer.MAX_VALUE && parseUnknownField(mutableUnknownFields, codedReader)) {
                }
                // The tag that stopped the loop must be the end-group tag for this same field,
                // e.g. field 5 must close with field 5's end tag; anything else throws
                // invalidEndTag.
                if (makeTag != codedReader.tag) {
                    throw InvalidProtocolException.invalidEndTag();
                }
                mutableUnknownFields.makeImmutable();
                ((UnknownFields) obj).storeField(WireFormat.makeTag(tagFieldNumber, 3), mutableUnknownFields);
                parseUnknownField = true;
                break;
            case 4:
                return false;
            case 5:
                Integer readFixed32 = codedReader.readFixed32();
                parseUnknownField = true;
                ((UnknownFields) obj).storeField(WireFormat.makeTag(tagFieldNumber, 5), readFixed32);
                break;
            default:
                throw InvalidProtocolException.invalidWireType();
        }
        return parseUnknownField;
    }

    /**
     * Keeps the six payload bits of a continuation byte.
     */
    public static int continuationBits(byte b) {
        return b & 0x3f;
    }

    /**
     * True unless b is a continuation byte 0x80 to 0xBF, which is -128 to -65 as a signed value.
     */
    public static boolean isNotTrailingByte(byte b) {
        return b > -65;
    }

    /**
     * Signed bytes 0 to 127 are ASCII, and every byte of a multibyte UTF-8 sequence is negative.
     */
    public static boolean isAscii(byte b) {
        return b >= 0;
    }
}
