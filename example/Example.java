import java.util.Arrays;

import org.alvotec.StringCodec;

/**
 * Masks each word given with StringCodec.mask() and unmasks it again with decodeChars.
 */
public class Example
{
    public static void main(String[] args)
    {
        int mask = StringCodec.mask();
        for (String word : args)
        {
            short[] enc = new short[word.length()];
            for (int i = 0; i < enc.length; i++)
            {
                enc[i] = (short)(word.charAt(i) ^ mask);
            }
            System.out.println(Arrays.toString(enc) + " -> "
                    + StringCodec.decodeChars(enc, 0, enc.length, mask));
        }
    }
}
