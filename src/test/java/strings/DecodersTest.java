/*
 * Checks that five decoder classes follow one contract: decodeChars XORs each short with a mask to
 * rebuild a string, mask() is derived from shared static fields, hashOf matches String.hashCode,
 * and decode maps an empty string to an empty string. Most tests walk the DECODERS table, so one
 * assertion covers every class and reports the class name on failure. A last test uses reflection
 * to check that two resource id tables hold distinct values.
 */
package strings;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.IntSupplier;
import java.util.function.ToIntFunction;
import java.util.function.UnaryOperator;

import org.alvotec.ByteStringCodec;
import org.alvotec.StringCodec;
import org.junit.jupiter.api.Test;

import strings.hidden.HexStringDecoder;
import strings.hidden.HiddenStringDecoder;

class DecodersTest
{
    /**
     * Lets each class's decodeChars be held by method reference, since no standard functional
     * interface takes four arguments.
     */
    interface CharDecoder
    {
        String decodeChars(short[] enc, int off, int len, int mask);
    }

    /** The static members of one decoder class; decode is null where it never returns. */
    record Decoder(String name, CharDecoder chars, IntSupplier mask, ToIntFunction<Object> hashOf,
            UnaryOperator<String> decode)
    {
    }

    /**
     * HexStringDecoder has no decode entry, so hashOfAndEmptyDecode skips its empty-string check.
     */
    static final Decoder[] DECODERS = {
        new Decoder("StringCodec", StringCodec::decodeChars, StringCodec::mask, StringCodec::hashOf,
                StringCodec::decode),
        new Decoder("ByteStringCodec", ByteStringCodec::decodeChars, ByteStringCodec::mask,
                ByteStringCodec::hashOf, ByteStringCodec::decode),
        new Decoder("StringDecoder", StringDecoder::decodeChars, StringDecoder::mask, StringDecoder::hashOf,
                StringDecoder::decode),
        new Decoder("HiddenStringDecoder", HiddenStringDecoder::decodeChars, HiddenStringDecoder::mask,
                HiddenStringDecoder::hashOf, HiddenStringDecoder::decode),
        new Decoder("HexStringDecoder", HexStringDecoder::decodeChars, HexStringDecoder::mask,
                HexStringDecoder::hashOf, null),
    };

    /**
     * Masks input the same way Example does: each char is XORed with the mask and cast to short,
     * which keeps only the low 16 bits.
     */
    static short[] masked(String text, int mask)
    {
        short[] enc = new short[text.length()];
        for (int i = 0; i < enc.length; i++)
        {
            enc[i] = (short)(text.charAt(i) ^ mask);
        }
        return enc;
    }

    @Test
    void decodeCharsUnmasksWholeArraysAndSlices()
    {
        // With any mask either 'k' or U+9A6C masks to a negative short.
        String text = "k\u9a6cey";
        for (Decoder d : DECODERS)
        {
            int mask = d.mask().getAsInt();
            short[] enc = masked(text, mask);
            // For mask 728, U+9A6C XOR 0x2D8 gives 0x98B4, whose top bit makes the short negative,
            // so each decoder is run on a negative element.
            assertTrue(enc[0] < 0 || enc[1] < 0, d.name());
            assertEquals(text, d.chars().decodeChars(enc, 0, enc.length, mask), d.name());
            // Offset 1 and length 2 select U+9A6C and 'e', showing that off counts from the start
            // of the array.
            assertEquals("\u9a6ce", d.chars().decodeChars(enc, 1, 2, mask), d.name());
            // Offset 1 with the full length runs one element past the end, and the decoder must
            // throw rather than stop early.
            assertThrows(ArrayIndexOutOfBoundsException.class,
                    () -> d.chars().decodeChars(enc, 1, enc.length, mask), d.name());
        }
    }

    @Test
    void masksFollowTheirSharedFields()
    {
        assertEquals(728, StringCodec.mask());
        assertEquals(0xfffffe63, ByteStringCodec.mask());
        assertEquals(492, StringDecoder.mask());
        assertEquals(0xfffffd95, HiddenStringDecoder.mask());
        assertEquals(0xfffffc41, HexStringDecoder.mask());
        // The fields are static and shared, so they are saved here and restored in finally;
        // otherwise later tests would see different masks.
        int seed = StringCodec.seed;
        int offset = HiddenStringDecoder.offset;
        try
        {
            // With seed 0 every mask except HexStringDecoder's changes, e.g. StringCodec goes from
            // 728 to 756, so masks are recomputed on each call.
            StringCodec.seed = 0;
            assertEquals(756, StringCodec.mask());
            assertEquals(0xfffffe4f, ByteStringCodec.mask());
            assertEquals(448, StringDecoder.mask());
            assertEquals(0xfffffdb9, HiddenStringDecoder.mask());
            assertEquals(0xfffffc41, HexStringDecoder.mask());
            // Seed is restored before offset is cleared, so the next asserts isolate offset: only
            // HexStringDecoder's mask moves.
            StringCodec.seed = seed;
            HiddenStringDecoder.offset = 0;
            assertEquals(0xfffffde1, HexStringDecoder.mask());
            assertEquals(728, StringCodec.mask());
            assertEquals(0xfffffd95, HiddenStringDecoder.mask());
        }
        finally
        {
            StringCodec.seed = seed;
            HiddenStringDecoder.offset = offset;
        }
    }

    @Test
    void hashOfAndEmptyDecode()
    {
        for (Decoder d : DECODERS)
        {
            assertEquals("word".hashCode(), d.hashOf().applyAsInt("word"), d.name());
            // hashOf must throw on null instead of returning a fixed hash.
            assertThrows(NullPointerException.class, () -> d.hashOf().applyAsInt(null), d.name());
            if (d.decode() != null)
            {
                assertEquals("", d.decode().apply(""), d.name());
            }
        }
    }

    @Test
    void resourceIdsAreDistinct() throws IllegalAccessException
    {
        Set<Integer> ids = new HashSet<>();
        int count = 0;
        // Fields of R$id are static, so getInt takes null; getFields also returns inherited public
        // fields.
        for (Class<?> table : new Class<?>[] { androidx.core.R$id.class, androidx.lifecycle.runtime.R$id.class })
        {
            for (Field f : table.getFields())
            {
                ids.add(f.getInt(null));
                count++;
            }
        }
        assertEquals(15, count);
        // Any duplicate id would shrink the set below the 15 fields counted.
        assertEquals(count, ids.size());
    }
}
