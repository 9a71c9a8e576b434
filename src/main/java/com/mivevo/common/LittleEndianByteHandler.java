/*
 * Packs shorts and ints into little-endian byte arrays and reads them back from a buffer at an
 * offset, which must leave two or four bytes in range.
 */
package com.mivevo.common;

/**
 * Converts between numbers and the ranking server's little-endian byte order (lowest byte first).
 */
public class LittleEndianByteHandler {
	public static byte[] shortToByte(short value) {
		return new byte[] { (byte) value, (byte) (value >> 8) };
	}

	public static byte[] intToByte(int value) {
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
	}

	public static short byteToShort(byte[] buf, int offset) {
		// The 0xff masks stop sign extension: without them a byte of 0xff would widen to -1 and
		// set every higher bit of the result.
		return (short) ((buf[offset] & 0xff) | (buf[offset + 1] & 0xff) << 8);
	}

	public static int byteToInt(byte[] buf, int offset) {
		return (buf[offset] & 0xff) | (buf[offset + 1] & 0xff) << 8
				| (buf[offset + 2] & 0xff) << 16 | (buf[offset + 3] & 0xff) << 24;
	}
}
