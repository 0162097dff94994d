/*
 * Resolves class, method and field names through a table keyed by message-digest hashes, and
 * returns the input unchanged whenever no entry matches or anything throws. remapName, remapMethod
 * and remapField each build a key from slash-separated class names joined with separator and pass
 * it to lookupByDigest. That method hashes the key, finds an encoded name in hashToName, and
 * decodes it by XOR with a digest of the key plus salt. Method and field misses on the owner are
 * retried on each ancestor from getHierarchy. Results, misses included, are memoized in cache, and
 * hierarchies in hierarchyCache; every step shares one MessageDigest, which is reset before each
 * use.
 */
package me.PM2.revoltCrates.nbt.backend;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class MappingResolver {

    private static int unusedCounter;

    /**
     * Appended to the key before hashing in xorWithDigest, so the decoding bytes differ from the
     * lookup hash of the same key.
     */
    private static String salt;

    /**
     * Encoding used to turn keys into bytes for both digests.
     */
    private static String charset;

    /**
     * Shared by lookupByDigest and xorWithDigest; while it is null, all three public methods
     * return their input untouched.
     */
    private static MessageDigest digest;

    /**
     * Maps the signed BigInteger value of a key's digest to the still-encoded replacement name.
     */
    private static HashMap hashToName;

    /**
     * Optional per-Class override for how a parameter type is spelled inside a method key; classes
     * absent here fall back to their slash-separated name.
     */
    private static HashMap classNames;

    private static final boolean debug = false;

    /**
     * Joins the parts of every lookup key and also ends the key that remapName builds for a type.
     */
    private static String separator;

    /**
     * Lookup key to decoded name, with "" stored for a key whose digest had no table entry.
     */
    private static HashMap cache;

    /**
     * Class name to its ordered ancestor list, built once per name by getHierarchy.
     */
    private static HashMap hierarchyCache;

    /**
     * Each slot holds coded text that decryptString decodes on first request; decryptedStrings
     * below keeps the decoded result for the same slot.
     */
    private static final String[] encryptedStrings = new String[5];
    private static final String[] decryptedStrings = new String[5];

    /**
     * Fills the given map by feeding three decoded strings through parseEntries, so the map
     * receives every name and hash pair they contain.
     */
    private static void populate(HashMap map) {
        MappingResolver.parseEntries(map, decryptString(-20265, -17019));
        MappingResolver.parseEntries(map, decryptString(-20271, -9039));
        MappingResolver.parseEntries(map, decryptString(-20266, -32110));
    }

    private static void populateB(HashMap map) {}

    private static void populateC(HashMap map) {}

    private static void populateD(HashMap map) {}

    private static void populateE(HashMap map) {}

    private static void populateF(HashMap map) {}

    private static void populateG(HashMap map) {}

    private static void populateH(HashMap map) {}

    private static void populateI(HashMap map) {}

    private static void populateJ(HashMap map) {}

    private static void populateK(HashMap map) {}

    // Entries are length-prefixed pairs: name, then its base-36 hash.
    private static void parseEntries(HashMap map, String entries) {
        int len = entries.length();
        int pos = 0;
        // The do-while reads a length before it checks pos, so entries must be non-empty; a length
        // prefix that runs past the end makes substring throw.
        do {
            char nameLen = entries.charAt(pos++);
            String name = entries.substring(pos, pos + nameLen);
            pos += name.length();
            char hashLen = entries.charAt(pos++);
            String hash = entries.substring(pos, pos + hashLen);
            pos += hash.length();
            // The hash text is parsed in radix 36 and may carry a leading minus sign, which
            // matches the signed BigInteger that lookupByDigest builds from digest bytes. For
            // example, the hash "1z" gives 1*36+35 = 71. The stored name is the encoded form that
            // lookupByDigest later passes through xorWithDigest.
            map.put(new BigInteger(hash, 36), name);
        } while (pos < len);
    }

    public static String remapName(String name) {
        if (digest == null) {
            return name;
        } else {
            try {
                // The position after the last '[' is taken as the count of array dimensions; for
                // "[[Ljava.lang.String;" typeStart is 2 and typeName is "Ljava.lang.String;".
                int lastBracket = name.lastIndexOf("[");
                int typeStart = lastBracket + 1;
                String typeName = name.substring(typeStart);
                // An array of a primitive type, such as "[I", leaves a single-letter type and has
                // nothing to look up. A plain one-letter name with no bracket still goes on to the
                // lookup.
                if (typeStart > 0 && typeName.length() == 1) {
                    return name;
                } else {
                    boolean isObjectDescriptor = false;
                    // Chars 76 and 59 are 'L' and ';', so an object descriptor is unwrapped to its
                    // bare class name before hashing and re-wrapped afterwards.
                    if (typeName.charAt(0) == 76 && typeName.charAt(typeName.length() - 1) == 59) {
                        isObjectDescriptor = true;
                        typeName = typeName.substring(1, typeName.length() - 1);
                    }
                    boolean usesDots = false;
                    // Char 46 is '.'. Binary names are turned into internal form because keys are
                    // hashed in slash form; usesDots records the change so the result is converted
                    // back.
                    if (typeName.indexOf(46) > -1) {
                        usesDots = true;
                        typeName = typeName.replace('.', '/');
                    }
                    // The type key is the internal name followed by one separator, which keeps it
                    // distinct from method and field keys, where the separator sits between the
                    // parts.
                    String hashInput = typeName + separator;
                    String mapped = lookupByDigest(hashInput);
                    // A miss returns the caller's original string, array brackets and descriptor
                    // included.
                    if (mapped == null) {
                        return name;
                    } else {
                        if (usesDots) {
                            mapped = mapped.replace('/', '.');
                        }
                        StringBuilder sb = new StringBuilder();
                        // Rebuilds the same shape as the input: "[[Ljava.lang.String;" with a
                        // mapped value of "a/b" becomes "[[La.b;".
                        for (int x = 0; x < typeStart; ++x) {
                            sb.append('[');
                        }
                        if (isObjectDescriptor) {
                            sb.append('L');
                        }
                        sb.append(mapped);
                        if (isObjectDescriptor) {
                            sb.append(';');
                        }
                        return sb.toString();
                    }
                }
            } catch (Throwable e) {
                // Any runtime failure, such as charAt(0) on an empty name, degrades to returning
                // the name unchanged.
                return name;
            }
        }
    }

    public static String remapMethod(String methodName, Class owner, Class[] params) {
        if (digest != null && owner != null) {
            try {
                // The method key is className + separator + name + separator + each parameter type
                // + separator. For example, m(String) on p.C gives "p/C" + sep + "m" + sep +
                // "java/lang/String" + sep.
                String className = owner.getName().replace('.', '/');
                StringBuilder keyBuilder = new StringBuilder();
                keyBuilder.append(separator);
                keyBuilder.append(methodName);
                keyBuilder.append(separator);
                if (params != null && params.length > 0) {
                    // Parameter types go through mapClassName, so an entry in classNames changes
                    // how that parameter is spelled in the key. With no parameters, the key ends
                    // right after the name's separator.
                    for (int x = 0; x < params.length; ++x) {
                        keyBuilder.append(mapClassName(params[x]));
                        keyBuilder.append(separator);
                    }
                }
                String methodKey = keyBuilder.toString();
                // The owner's own entry is tried first, because findInHierarchy lists only
                // ancestors and never the class itself.
                String result = lookupByDigest(className + methodKey);
                if (result != null) {
                    return result;
                }
                // The same suffix is reused with each ancestor's name, so an inherited method
                // resolves through the first superclass or interface that has an entry.
                String inherited = findInHierarchy(owner, methodKey);
                if (inherited == null) {
                    return methodName;
                }
                return inherited;
            } catch (Throwable e) {
                // Any failure, including one inside the hierarchy walk, returns the unmapped name.
                return methodName;
            }
        }
        return methodName;
    }

    public static String remapField(Class owner, String fieldName) {
        if (digest != null && owner != null) {
            try {
                String className = owner.getName().replace('.', '/');
                // Field keys have no trailing separator: className + separator + fieldName, for
                // example "p/C" + sep + "count".
                StringBuilder keyBuilder = new StringBuilder();
                keyBuilder.append(separator);
                keyBuilder.append(fieldName);
                String fieldKey = keyBuilder.toString();
                // Direct lookup on the declaring class comes first, with the same ancestor
                // fallback as remapMethod after it.
                String result = lookupByDigest(className + fieldKey);
                if (result != null) {
                    return result;
                }
                String inherited = findInHierarchy(owner, fieldKey);
                if (inherited == null) {
                    return fieldName;
                }
                return inherited;
            } catch (Throwable e) {
                return fieldName;
            }
        }
        return fieldName;
    }

    // Misses are cached as "" so the digest is computed only once per key.
    private static String lookupByDigest(String key) {
        String entry = (String) cache.get(key);
        // Only a key with no cache entry at all reaches the hashing; a stored "" miss skips this
        // block.
        if (entry == null && entry != "") {
            digest.reset();
            try {
                // If the charset name is not supported, the exception is ignored and no key bytes
                // are fed, so the digest covers empty input.
                digest.update(key.getBytes(charset));
            } catch (UnsupportedEncodingException ignored) {}
            byte[] hash = digest.digest();
            // The hash bytes become a signed two's-complement BigInteger, the same form that
            // parseEntries produces from base-36 text.
            BigInteger hashVal = new BigInteger(hash);
            entry = (String) hashToName.get(hashVal);
            if (entry != null) {
                // The digest result is read before this call, because xorWithDigest resets and
                // reuses the shared digest.
                entry = xorWithDigest(key, entry);
                cache.put(key, entry);
            } else {
                cache.put(key, "");
            }
        }
        // The "" literal stored on a miss is an interned constant, so the reference comparison
        // recognises cached misses and turns them back into null.
        return entry == "" ? null : entry;
    }

    /**
     * Decodes a table entry by XORing each char with bytes of a digest of key + salt, so an entry
     * decodes only under the exact key that located it.
     */
    private static String xorWithDigest(String key, String encoded) {
        digest.reset();
        byte[] saltedKey = null;
        try {
            saltedKey = (key + salt).getBytes(charset);
        } catch (UnsupportedEncodingException e) {}
        digest.update(saltedKey);
        byte[] digestBytes = digest.digest();
        char[] chars = encoded.toCharArray();
        StringBuilder result = new StringBuilder(chars.length);
        for (int x = 0; x < chars.length; ++x) {
            char c = chars[x];
            // For any x below the digest length, x % length equals x, so in effect the digest
            // bytes cycle. With a 16-byte digest, char 17 uses byte 1.
            byte keyByte = (x < digestBytes.length - 1) ? digestBytes[x] : digestBytes[x % digestBytes.length];
            // The signed byte is widened to char by sign extension, so a byte of -1 XORs with
            // 0xFFFF and flips the high bits of the char as well.
            result.append((char)(c ^ (char) keyByte));
        }
        return result.toString();
    }

    /**
     * Returns the first ancestor's hit in list order, or null when no ancestor has an entry. Each
     * probe goes through lookupByDigest, so misses are cached per ancestor key.
     */
    private static String findInHierarchy(Class cls, String suffix) {
        ArrayList hierarchy = getHierarchy(cls);
        int size = hierarchy.size();
        for (int x = 0; x < size; ++x) {
            String ancestor = (String) hierarchy.get(x);
            String result = lookupByDigest(ancestor + suffix);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Parameter types use the classNames override when one exists; otherwise they use the slash
     * form of getName, so an array such as String[] appears as "[Ljava/lang/String;".
     */
    private static String mapClassName(Class cls) {
        if (classNames.containsKey(cls)) {
            return (String) classNames.get(cls);
        }
        return cls.getName().replace('.', '/');
    }

    /**
     * Cached by class name string. The returned list is the shared cached instance, which callers
     * only read.
     */
    private static ArrayList getHierarchy(Class cls) {
        String className = cls.getName();
        ArrayList cached = (ArrayList) hierarchyCache.get(className);
        if (cached != null) {
            return cached;
        }
        ArrayList hierarchy = new ArrayList();
        collectHierarchy(cls, hierarchy, new HashMap());
        hierarchyCache.put(className, hierarchy);
        return hierarchy;
    }

    /**
     * Depth-first walk: the superclass branch is fully expanded before this class's own
     * interfaces. For C extends B implements I, with B implements J, the list is B,
     * java/lang/Object, J, I. The seen map keeps an interface reached along two paths to a single
     * entry at its first position.
     */
    private static void collectHierarchy(Class cls, ArrayList list, HashMap seen) {
        Class superClass = cls.getSuperclass();
        // An interface or Object has a null superclass, which ends that branch of the recursion.
        if (superClass != null && !seen.containsKey(superClass)) {
            list.add(internalName(superClass));
            seen.put(superClass, superClass);
            collectHierarchy(superClass, list, seen);
        }
        Class[] interfaces = cls.getInterfaces();
        for (int x = 0; x < interfaces.length; ++x) {
            Class iface = interfaces[x];
            if (!seen.containsKey(iface)) {
                list.add(internalName(iface));
                seen.put(iface, iface);
                collectHierarchy(iface, list, seen);
            }
        }
    }

    /**
     * Turns a binary class name into slash-separated internal form, the spelling every lookup key
     * uses.
     */
    private static String internalName(Class cls) {
        return cls.getName().replace('.', '/');
    }

    // Decodes and caches an obfuscated string; the first char selects the key offset.
    private static String decryptString(int idx, int saltedIdx) {
        // The XOR with a fixed mask, keeping only the low 16 bits, gives the slot in the
        // five-entry arrays; a slot outside 0..4 throws.
        int index = idx ^ 0xffffb0d5;
        index = index & 0xffff;
        // Each slot is decoded once. Later calls return the cached interned string, whatever
        // saltedIdx they pass.
        if (decryptedStrings[index] == null) {
            char[] buffer = encryptedStrings[index].toCharArray();
            int subIndex = 0;
            // The seed is picked from the still-coded first char's low byte, before the loop below
            // overwrites that char.
            switch (buffer[subIndex] & 0xff) {
                case 0x0: subIndex = 0x19; break;
                case 0x1: subIndex = 0x2A; break;
                case 0x2: subIndex = 0xC8; break;
                case 0x3: subIndex = 0x17; break;
                case 0x4: subIndex = 0x73; break;
                case 0x5: subIndex = 0xAC; break;
                case 0x6: subIndex = 0x3; break;
                case 0x7: subIndex = 0x59; break;
                case 0x8: subIndex = 0x9A; break;
                case 0x9: subIndex = 0xAE; break;
                case 0xA: subIndex = 0x8A; break;
                case 0xB: subIndex = 0x7D; break;
                case 0xC: subIndex = 0xA6; break;
                case 0xD: subIndex = 0xA9; break;
                case 0xE: subIndex = 0xF7; break;
                case 0xF: subIndex = 0xCF; break;
                case 0x10: subIndex = 0x5A; break;
                case 0x11: subIndex = 0xC4; break;
                case 0x12: subIndex = 0xFF; break;
                case 0x13: subIndex = 0x8B; break;
                case 0x14: subIndex = 0x43; break;
                case 0x15: subIndex = 0xA5; break;
                case 0x16: subIndex = 0x1F; break;
                case 0x17: subIndex = 0xA1; break;
                case 0x18: subIndex = 0xCE; break;
                case 0x19: subIndex = 0x10; break;
                case 0x1A: subIndex = 0xBF; break;
                case 0x1B: subIndex = 0x71; break;
                case 0x1C: subIndex = 0x96; break;
                case 0x1D: subIndex = 0xEA; break;
                case 0x1E: subIndex = 0x97; break;
                case 0x1F: subIndex = 0x25; break;
                case 0x20: subIndex = 0xB; break;
                case 0x21: subIndex = 0x5B; break;
                case 0x22: subIndex = 0xDE; break;
                case 0x23: subIndex = 0x77; break;
                case 0x24: subIndex = 0xF9; break;
                case 0x25: subIndex = 0x4D; break;
                case 0x26: subIndex = 0xC5; break;
                case 0x27: subIndex = 0x18; break;
                case 0x28: subIndex = 0xA0; break;
                case 0x29: subIndex = 0x55; break;
                case 0x2A: subIndex = 0x2B; break;
                case 0x2B: subIndex = 0xA7; break;
                case 0x2C: subIndex = 0x12; break;
                case 0x2D: subIndex = 0x01; break;
                case 0x2E: subIndex = 0x28; break;
                case 0x2F: subIndex = 0x92; break;
                case 0x30: subIndex = 0xE9; break;
                case 0x31: subIndex = 0x81; break;
                case 0x32: subIndex = 0xCB; break;
                case 0x33: subIndex = 0x1B; break;
                case 0x34: subIndex = 0xE7; break;
                case 0x35: subIndex = 0x0D; break;
                case 0x36: subIndex = 0xB8; break;
                case 0x37: subIndex = 0x6E; break;
                case 0x38: subIndex = 0x24; break;
                case 0x39: subIndex = 0xFE; break;
                case 0x3A: subIndex = 0x49; break;
                case 0x3B: subIndex = 0x44; break;
                case 0x3C: subIndex = 0xE0; break;
                case 0x3D: subIndex = 0x64; break;
                case 0x3E: subIndex = 0x0E; break;
                case 0x3F: subIndex = 0x11; break;
                case 0x40: subIndex = 0x29; break;
                case 0x41: subIndex = 0x31; break;
                case 0x42: subIndex = 0xB0; break;
                case 0x43: subIndex = 0xDA; break;
                case 0x44: subIndex = 0x6D; break;
                case 0x45: subIndex = 0x98; break;
                case 0x46: subIndex = 0xB3; break;
                case 0x47: subIndex = 0x3D; break;
                case 0x48: subIndex = 0x80; break;
                case 0x49: subIndex = 0xC1; break;
                case 0x4A: subIndex = 0x78; break;
                case 0x4B: subIndex = 0x22; break;
                case 0x4C: subIndex = 0xFC; break;
                case 0x4D: subIndex = 0x06; break;
                case 0x4E: subIndex = 0xAD; break;
                case 0x4F: subIndex = 0x60; break;
                case 0x50: subIndex = 0x88; break;
                case 0x51: subIndex = 0xA2; break;
                case 0x52: subIndex = 0x4E; break;
                case 0x53: subIndex = 0x85; break;
                case 0x54: subIndex = 0xDC; break;
                case 0x55: subIndex = 0x3E; break;
                case 0x56: subIndex = 0x53; break;
                case 0x57: subIndex = 0x89; break;
                case 0x58: subIndex = 0x66; break;
                case 0x59: subIndex = 0xC0; break;
                case 0x5A: subIndex = 0x8D; break;
                case 0x5B: subIndex = 0x83; break;
                case 0x5C: subIndex = 0x0C; break;
                case 0x5D: subIndex = 0x34; break;
                case 0x5E: subIndex = 0x67; break;
                case 0x5F: subIndex = 0x54; break;
                case 0x60: subIndex = 0x52; break;
                case 0x61: subIndex = 0xF8; break;
                case 0x62: subIndex = 0xF3; break;
                case 0x63: subIndex = 0xBD; break;
                case 0x64: subIndex = 0xC2; break;
                case 0x65: subIndex = 0x91; break;
                case 0x66: subIndex = 0x5F; break;
                case 0x67: subIndex = 0xB1; break;
                case 0x68: subIndex = 0x47; break;
                case 0x69: subIndex = 0x5D; break;
                case 0x6A: subIndex = 0x36; break;
                case 0x6B: subIndex = 0xC3; break;
                case 0x6C: subIndex = 0xE3; break;
                case 0x6D: subIndex = 0x21; break;
                case 0x6E: subIndex = 0x37; break;
                case 0x6F: subIndex = 0xA8; break;
                case 0x70: subIndex = 0xCA; break;
                case 0x71: subIndex = 0x3C; break;
                case 0x72: subIndex = 0x41; break;
                case 0x73: subIndex = 0xE6; break;
                case 0x74: subIndex = 0xE4; break;
                case 0x75: subIndex = 0xBE; break;
                case 0x76: subIndex = 0x75; break;
                case 0x77: subIndex = 0x08; break;
                case 0x78: subIndex = 0x09; break;
                case 0x79: subIndex = 0x68; break;
                case 0x7A: subIndex = 0x1D; break;
                case 0x7B: subIndex = 0x62; break;
                case 0x7C: subIndex = 0x5C; break;
                case 0x7D: subIndex = 0xCC; break;
                case 0x7E: subIndex = 0x8F; break;
                case 0x7F: subIndex = 0x48; break;
                case 0x80: subIndex = 0x0F; break;
                case 0x81: subIndex = 0x4C; break;
                case 0x82: subIndex = 0x33; break;
                case 0x83: subIndex = 0x9E; break;
                case 0x84: subIndex = 0x9F; break;
                case 0x85: subIndex = 0xEB; break;
                case 0x86: subIndex = 0xDF; break;
                case 0x87: subIndex = 0x87; break;
                case 0x88: subIndex = 0x8E; break;
                case 0x89: subIndex = 0xD2; break;
                case 0x8A: subIndex = 0x7F; break;
                case 0x8B: subIndex = 0xBA; break;
                case 0x8C: subIndex = 0x0A; break;
                case 0x8D: subIndex = 0x14; break;
                case 0x8E: subIndex = 0xBB; break;
                case 0x8F: subIndex = 0xD7; break;
                case 0x90: subIndex = 0x00; break;
                case 0x91: subIndex = 0xDD; break;
                case 0x92: subIndex = 0xED; break;
                case 0x93: subIndex = 0x56; break;
                case 0x94: subIndex = 0x6F; break;
                case 0x95: subIndex = 0xB7; break;
                case 0x96: subIndex = 0x30; break;
                case 0x97: subIndex = 0xFB; break;
                case 0x98: subIndex = 0x72; break;
                case 0x99: subIndex = 0xB6; break;
                case 0x9A: subIndex = 0x94; break;
                case 0x9B: subIndex = 0x1A; break;
                case 0x9C: subIndex = 0x45; break;
                case 0x9D: subIndex = 0x9D; break;
                case 0x9E: subIndex = 0xD6; break;
                case 0x9F: subIndex = 0xB5; break;
                case 0xA0: subIndex = 0x9B; break;
                case 0xA1: subIndex = 0x3F; break;
                case 0xA2: subIndex = 0x2E; break;
                case 0xA3: subIndex = 0xEC; break;
                case 0xA4: subIndex = 0x6A; break;
                case 0xA5: subIndex = 0xAF; break;
                case 0xA6: subIndex = 0x38; break;
                case 0xA7: subIndex = 0x74; break;
                case 0xA8: subIndex = 0x7A; break;
                case 0xA9: subIndex = 0x5E; break;
                case 0xAA: subIndex = 0xD4; break;
                case 0xAB: subIndex = 0xDB; break;
                case 0xAC: subIndex = 0x51; break;
                case 0xAD: subIndex = 0xD1; break;
                case 0xAE: subIndex = 0xEE; break;
                case 0xAF: subIndex = 0x2C; break;
                case 0xB0: subIndex = 0x15; break;
                case 0xB1: subIndex = 0xAA; break;
                case 0xB2: subIndex = 0xCD; break;
                case 0xB3: subIndex = 0x1C; break;
                case 0xB4: subIndex = 0xC7; break;
                case 0xB5: subIndex = 0x40; break;
                case 0xB6: subIndex = 0xA3; break;
                case 0xB7: subIndex = 0xE8; break;
                case 0xB8: subIndex = 0x95; break;
                case 0xB9: subIndex = 0x70; break;
                case 0xBA: subIndex = 0x57; break;
                case 0xBB: subIndex = 0x58; break;
                case 0xBC: subIndex = 0x13; break;
                case 0xBD: subIndex = 0xBC; break;
                case 0xBE: subIndex = 0xF2; break;
                case 0xBF: subIndex = 0x79; break;
                case 0xC0: subIndex = 0xA4; break;
                case 0xC1: subIndex = 0xFA; break;
                case 0xC2: subIndex = 0x4B; break;
                case 0xC3: subIndex = 0x23; break;
                case 0xC4: subIndex = 0x1E; break;
                case 0xC5: subIndex = 0x9C; break;
                case 0xC6: subIndex = 0x3A; break;
                case 0xC7: subIndex = 0x50; break;
                case 0xC8: subIndex = 0xEF; break;
                case 0xC9: subIndex = 0x8C; break;
                case 0xCA: subIndex = 0xB9; break;
                case 0xCB: subIndex = 0x05; break;
                case 0xCC: subIndex = 0x69; break;
                case 0xCD: subIndex = 0xD5; break;
                case 0xCE: subIndex = 0x84; break;
                case 0xCF: subIndex = 0xB4; break;
                case 0xD0: subIndex = 0x04; break;
                case 0xD1: subIndex = 0xF5; break;
                case 0xD2: subIndex = 0xE2; break;
                case 0xD3: subIndex = 0x2D; break;
                case 0xD4: subIndex = 0x16; break;
                case 0xD5: subIndex = 0x39; break;
                case 0xD6: subIndex = 0xAB; break;
                case 0xD7: subIndex = 0x63; break;
                case 0xD8: subIndex = 0xB2; break;
                case 0xD9: subIndex = 0x26; break;
                case 0xDA: subIndex = 0x07; break;
                case 0xDB: subIndex = 0x82; break;
                case 0xDC: subIndex = 0x65; break;
                case 0xDD: subIndex = 0x46; break;
                case 0xDE: subIndex = 0x32; break;
                case 0xDF: subIndex = 0xE5; break;
                case 0xE0: subIndex = 0x6B; break;
                case 0xE1: subIndex = 0x7C; break;
                case 0xE2: subIndex = 0x02; break;
                case 0xE3: subIndex = 0xD3; break;
                case 0xE4: subIndex = 0x76; break;
                case 0xE5: subIndex = 0x4F; break;
                case 0xE6: subIndex = 0x61; break;
                case 0xE7: subIndex = 0xF0; break;
                case 0xE8: subIndex = 0x90; break;
                case 0xE9: subIndex = 0x7B; break;
                case 0xEA: subIndex = 0x86; break;
                case 0xEB: subIndex = 0x93; break;
                case 0xEC: subIndex = 0xF4; break;
                case 0xED: subIndex = 0xF6; break;
                case 0xEE: subIndex = 0xF1; break;
                case 0xEF: subIndex = 0x27; break;
                case 0xF0: subIndex = 0xC9; break;
                case 0xF1: subIndex = 0xFD; break;
                case 0xF2: subIndex = 0xD0; break;
                case 0xF3: subIndex = 0x20; break;
                case 0xF4: subIndex = 0x7E; break;
                case 0xF5: subIndex = 0xC6; break;
                case 0xF6: subIndex = 0x4A; break;
                case 0xF7: subIndex = 0xD8; break;
                case 0xF8: subIndex = 0xE1; break;
                case 0xF9: subIndex = 0x99; break;
                case 0xFA: subIndex = 0xD9; break;
                case 0xFB: subIndex = 0x3B; break;
                case 0xFC: subIndex = 0x6C; break;
                case 0xFD: subIndex = 0x35; break;
                case 0xFE: subIndex = 0x42; break;
                default: subIndex = 0x2F; break;
            }
            int seed1 = subIndex;
            int seed2 = saltedIdx;
            // The first key byte is the low byte of saltedIdx minus the seed, wrapped into 0..255.
            // With seed 0x19 and low byte 0x10, 0x10 - 0x19 = -9 becomes 247.
            int b1 = (seed2 & 0xff);
            b1 = b1 - seed1;
            if (b1 < 0)
                b1 = b1 + 256;
            // The second key byte comes the same way from bits 8 to 15 of saltedIdx.
            int b2 = ((seed2 & 0xffff) >>> 8);
            b2 = b2 - seed1;
            if (b2 < 0)
                b2 = b2 + 256;
            int i = 0;
            do {
                // Even positions use the first key and odd positions the second, starting at
                // position 0, so the first char is decoded as well.
                if ((i % 2) == 0) {
                    int tmp1 = i;
                    buffer[tmp1] = ((char)(buffer[tmp1] ^ b1));
                    // The key rotates right by 3 within 8 bits and is then mixed with the
                    // just-decoded char; the & 0xff trims the bits shifted above bit 7. A key of
                    // 0x01 rotates to 0x20 before the mixing.
                    b1 = (b1 >>> 3) | (b1 << 5);
                    b1 = (b1 ^ buffer[i]) & 0xff;
                } else {
                    int tmp2 = i;
                    buffer[tmp2] = ((char)(buffer[tmp2] ^ b2));
                    b2 = (b2 >>> 3) | (b2 << 5);
                    b2 = (b2 ^ buffer[i]) & 0xff;
                }
                i = i + 1;
            } while (i < buffer.length);
            // Interning lets later reference comparisons against equal literals succeed, and
            // storing the result makes every later request for this slot return it directly.
            decryptedStrings[index] = new String(buffer).intern();
        }
        return decryptedStrings[index];
    }

}
