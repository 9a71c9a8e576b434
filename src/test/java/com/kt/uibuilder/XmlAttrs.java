/*
 * Encodes name/value pairs as one compiled binary XML element in memory and hands the bytes to the
 * platform's XmlBlock class through reflection. The returned parser is left on that element's
 * start tag, so its AttributeSet methods read the encoded attributes. All sizes are worked out
 * first because the buffer is allocated once at its final total.
 */
package com.kt.uibuilder;

import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * A layout tag's attributes as aapt compiles them (binary XML, no namespace, no resource ids; whole
 * numbers and true/false typed, the rest strings), read back through the platform's XmlBlock parser,
 * so a widget's (Context, AttributeSet) constructor sees what inflating its layout would give it.
 */
class XmlAttrs {
    /** names and values in turn: attrs("btn_type", "1", "btn_text", "OK"). */
    static AttributeSet attrs(String... kv) {
        // Pairs only: an odd trailing name has no value and is left out of the attribute count,
        // though it still goes into the string pool.
        int n = kv.length / 2;
        ByteArrayOutputStream pool = new ByteArrayOutputStream();
        int[] offs = new int[kv.length + 1];
        for (int i = 0; i <= kv.length; i++) {
            // Strings are the keys and values in order, then a final "x" at index kv.length that
            // serves as the element's name.
            byte[] s = (i < kv.length ? kv[i] : "x").getBytes(StandardCharsets.UTF_8);
            offs[i] = pool.size();
            // Each entry is the length written twice as single bytes, the bytes and a zero
            // terminator; offs records where each entry starts in the pool.
            pool.write(s.length); pool.write(s.length); pool.write(s, 0, s.length); pool.write(0);
        }
        while (pool.size() % 4 != 0) pool.write(0);
        // poolSize counts a 28-byte header, one 4-byte offset per string and the pool, padded just
        // above to a multiple of 4 so later chunks stay aligned.
        int strCount = kv.length + 1, poolSize = 28 + 4 * strCount + pool.size();
        // Worked sizes for attrs("a", "1"): three 4-byte strings make a 12-byte pool, so poolSize
        // is 28 + 12 + 12 = 52, startSize 36 + 20 = 56 and total 8 + 52 + 56 + 24 = 140.
        int startSize = 36 + 20 * n, total = 8 + poolSize + startSize + 24;
        ByteBuffer b = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 3).putShort((short) 8).putInt(total);
        b.putShort((short) 1).putShort((short) 28).putInt(poolSize).putInt(strCount).putInt(0)
                .putInt(1 << 8).putInt(28 + 4 * strCount).putInt(0);
        for (int o : offs) b.putInt(o);
        b.put(pool.toByteArray());
        b.putShort((short) 0x102).putShort((short) 16).putInt(startSize).putInt(1).putInt(-1)
                .putInt(-1).putInt(kv.length).putShort((short) 20).putShort((short) 20)
                .putShort((short) n).putShort((short) 0).putShort((short) 0).putShort((short) 0);
        for (int i = 0; i < n; i++) {
            String v = kv[2 * i + 1];
            // By default a value is a string whose data is its pool index, 2i + 1; whole numbers
            // and true/false are stored typed instead, true as −1 and false as 0.
            int type = 3, data = 2 * i + 1;
            if (v.matches("-?\\d+")) { type = 0x10; data = Integer.parseInt(v); }
            else if (v.equals("true") || v.equals("false")) { type = 0x12; data = v.equals("true") ? -1 : 0; }
            // Each 20-byte attribute record holds no namespace, name index 2i, raw value index 2i
            // + 1, and an 8-byte typed value with its type and data.
            b.putInt(-1).putInt(2 * i).putInt(2 * i + 1).putShort((short) 8).put((byte) 0).put((byte) type).putInt(data);
        }
        b.putShort((short) 0x103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(kv.length);
        try {
            // XmlBlock is not public API, so its byte[] constructor and newParser are reached by
            // reflection; any failure is rethrown as IllegalStateException.
            Class<?> block = Class.forName("android.content.res.XmlBlock");
            Object xml = block.getConstructor(byte[].class).newInstance((Object) b.array());
            XmlPullParser p = (XmlPullParser) block.getDeclaredMethod("newParser").invoke(xml);
            // Skips the document start so the parser stands on the element, where the attribute
            // accessors apply.
            while (p.next() != XmlPullParser.START_TAG) { }
            return (AttributeSet) p;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
