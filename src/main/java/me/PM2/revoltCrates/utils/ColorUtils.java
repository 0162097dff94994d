package me.PM2.revoltCrates.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class ColorUtils
{
    private static final Pattern stripPattern;
    private static final Pattern hexPattern;
    private static final Pattern codePattern;
    private static final String[] patterns;
    public static final char COLOR_CHAR = '\u00a7';

    static {
        final String[] patterns2 = new String[7];
        int n = 0;
        // first length-prefixed string table, key 48
        String encoded = "F(:Gn4W\rx7\u000bxPM\u00c9J+Fy10H\u00b0\u000e5v&R\u000f:53op]\u0013k\u0008H\u00e1VH5\'~W\'&\r3le\u0013:7H5\'~W\'&\r3le\u0013xw7\u00154\u0008^k2\nCq\u000e\u0015pv7\u0013kp5v&R\u000f:53==\u0016\u0012Lu\u00c9\u001bP[C.2C `F\u0001e\u000e\u0012z$TF(i\u00094j\u000f\u0007r=\u001a:y\n\u0007y1\u00011w\u0019\u000bd6\u001a:i\u0004\u0002sz5\u001856D)z\u0013\u00c9o{\u00c9\u001d;FWv~\u0008\u0007&-3>(X;\u0014\u00c9LcC\u007fjF\u0008|~\u00014JF(\\~!\u0014V\u0003\u00c9o\u00f4\u0011M?\u0008/kM\nCqcC\u007fV\u0010Xjz";
        int length = "F(:Gn4W\rx7\u000bxPM\u00c9J+Fy10H\u00b0\u000e5v&R\u000f:53op]\u0013k\u0008H\u00e1VH5\'~W\'&\r3le\u0013:7H5\'~W\'&\r3le\u0013xw7\u00154\u0008^k2\nCq\u000e\u0015pv7\u0013kp5v&R\u000f:53==\u0016\u0012Lu\u00c9\u001bP[C.2C `F\u0001e\u000e\u0012z$TF(i\u00094j\u000f\u0007r=\u001a:y\n\u0007y1\u00011w\u0019\u000bd6\u001a:i\u0004\u0002sz5\u001856D)z\u0013\u00c9o{\u00c9\u001d;FWv~\u0008\u0007&-3>(X;\u0014\u00c9LcC\u007fjF\u0008|~\u00014JF(\\~!\u0014V\u0003\u00c9o\u00f4\u0011M?\u0008/kM\nCqcC\u007fV\u0010Xjz".length();
        char chunkLength = '\u009d';
        int index = -1;
        while (true) {
            ++index;
            patterns2[n++] = decryptString(48, prepareChars(encoded.substring(index, index + chunkLength)));
            if ((index += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(index);
        }
        // second length-prefixed string table, key 120
        encoded = "\u000e\u00f8@\u0016#zB\u000b9Z\u000bH\u001e\n\u0002\u0081\'";
        length = "\u000e\u00f8@\u0016#zB\u000b9Z\u000bH\u001e\n\u0002\u0081\'".length();
        chunkLength = '\u000e';
        index = -1;
        while (true) {
            ++index;
            patterns2[n++] = decryptString(120, prepareChars(encoded.substring(index, index + chunkLength)));
            if ((index += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(index);
        }
        patterns = patterns2;
        final String[] patterns3 = ColorUtils.patterns;
        stripPattern = Pattern.compile(patterns3[2]);
        hexPattern = Pattern.compile(patterns3[1]);
        codePattern = Pattern.compile(patterns3[0]);
    }
    
    public static String translateHex(final String source) {
        final Pattern pattern = Pattern.compile(ColorUtils.patterns[4]);
        final Matcher matcher = pattern.matcher(source);
        final StringBuffer buf = new StringBuffer(source.length() + 32);
        while (true) {
            if (!matcher.find()) {
                break;
            }
            final String originalColor = matcher.group(1);
            matcher.appendReplacement(buf, ColorUtils.patterns[3] + originalColor.charAt(0) + COLOR_CHAR + originalColor.charAt(1) + COLOR_CHAR + originalColor.charAt(2) + COLOR_CHAR + originalColor.charAt(3) + COLOR_CHAR + originalColor.charAt(4) + COLOR_CHAR + originalColor.charAt(5));
        }
        return matcher.appendTail(buf).toString();
    }
    
    public static String compactHex(String input) {
        input = input.replace("&", "\u00a7");
        final Pattern pattern = Pattern.compile(ColorUtils.patterns[6] + StringUtils.repeat(ColorUtils.patterns[5], 6));
        final Matcher matcher = pattern.matcher(input);
        final StringBuffer buf = new StringBuffer(input.length() + 32);
        while (true) {
            if (!matcher.find()) {
                break;
            }
            final String originalColor = matcher.group(0);
            matcher.appendReplacement(buf, "" + originalColor.charAt(3) + originalColor.charAt(5) + originalColor.charAt(7) + originalColor.charAt(9) + originalColor.charAt(11) + originalColor.charAt(13));
        }
        return matcher.appendTail(buf).toString();
    }
    
    public static String stripColors(final String str) {
        String end = str;
        Matcher matcher = ColorUtils.hexPattern.matcher(str);
        while (matcher.find()) {
            end = end.replace(matcher.group(), "");
        }
        matcher = ColorUtils.stripPattern.matcher(end);
        while (matcher.find()) {
            end = end.replace(matcher.group(), "");
        }
        return end;
    }

    private static char[] prepareChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length < 2) {
            final char[] array = chars;
            final int n = 0;
            array[n] ^= '[';
        }
        return chars;
    }

    private static String decryptString(int integer, final char[] chars) {
        for (int length = chars.length, i = 0; i < length; ++i) {
            final char[] array = chars;
            final char[] buf = array;
            final int n = i;
            final char[] array2 = array;
            final int n2 = i;
            int xor = '[';
            switch (i % 7) {
                case 0: {
                    xor = '^';
                    break;
                }
                case 1: {
                    xor = '\'';
                    break;
                }
                case 2: {
                    xor = 'c';
                    break;
                }
                case 3: {
                    xor = '^';
                    break;
                }
                case 4: {
                    xor = 'v';
                    break;
                }
                case 5: {
                    xor = ';';
                    break;
                }
                case 6: {
                    xor = '[';
                    break;
                }
            }
            buf[n] = (char)(array2[n2] ^ (integer ^ xor));
        }
        return new String(chars).intern();
    }
}
