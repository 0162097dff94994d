package me.PM2.revoltCrates.nbt.backend.utils.annotations;

import java.lang.reflect.Method;

import me.PM2.revoltCrates.nbt.backend.NBTCompound;
import me.PM2.revoltCrates.nbt.backend.NbtApiException;
import me.PM2.revoltCrates.nbt.backend.utils.MinecraftVersion;

public class CheckUtil {
    private static final String[] messageParts;
    private static String[] stringCache;

    static {
        final String[] messageParts2 = new String[3];
        int n = 0;
        setStringCache(null);
        // decodes the length-prefixed string table
        final String encoded = "E\u001ezE\u0007^tc3JEM\u00170|Z\r\u0003H x9\\\u0013\u000fI b/\u000e\n\u0006_eyr\u0019,|@\u0000\u000f_s+=ZE\u0006^ax(\u000e\u0013\u000fIsb3@E";
        final int length = "E\u001ezE\u0007^tc3JEM\u00170|Z\r\u0003H x9\\\u0013\u000fI b/\u000e\n\u0006_eyr\u0019,|@\u0000\u000f_s+=ZE\u0006^ax(\u000e\u0013\u000fIsb3@E".length();
        char chunkLength = '\f';
        int index = -1;
        while (true) {
            ++index;
            messageParts2[n++] = decryptString(8, prepareChars(encoded.substring(index, index + chunkLength)));
            if ((index += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(index);
        }
        messageParts = messageParts2;
    }

    public static boolean isAvailable(final Method method) {
        final String[] stringCache = getStringCache();
        final int versionId = MinecraftVersion.getVersion().getVersionId();
        if (stringCache != null) {
            NBTCompound.setCompoundCache(new NBTCompound[2]);
            return (versionId & 1) != 0;
        }
        if (versionId >= method.getAnnotation(AvaliableSince.class).version().getVersionId()) {
            return true;
        }
        throw new NbtApiException(String.valueOf(CheckUtil.messageParts[0]) + method.getName() + CheckUtil.messageParts[2] + method.getAnnotation(AvaliableSince.class).version() + CheckUtil.messageParts[1]);
    }

    public static void setStringCache(final String[] stringCache) {
        CheckUtil.stringCache = stringCache;
    }

    public static String[] getStringCache() {
        return CheckUtil.stringCache;
    }

    private static char[] prepareChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length < 2) {
            final char[] array = chars;
            final int n = 0;
            array[n] ^= '\b';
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
            int xor = '\b';
            switch (i % 7) {
                case 0: {
                    xor = '\u0003';
                    break;
                }
                case 1: {
                    xor = 'T';
                    break;
                }
                case 2: {
                    xor = '&';
                    break;
                }
                case 3: {
                    xor = 'm';
                    break;
                }
                case 4: {
                    xor = 'b';
                    break;
                }
                case 5: {
                    xor = '3';
                    break;
                }
                case 6: {
                    xor = '\b';
                    break;
                }
            }
            buf[n] = (char)(array2[n2] ^ (integer ^ xor));
        }
        return new String(chars).intern();
    }
}
