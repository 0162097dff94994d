package me.PM2.revoltCrates.nbt;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import me.PM2.revoltCrates.nbt.backend.MappingResolver;
import me.PM2.revoltCrates.nbt.backend.NBTCompound;
import me.PM2.revoltCrates.nbt.backend.NBTItem;
import me.PM2.revoltCrates.nbt.backend.utils.MinecraftVersion;
import me.PM2.revoltCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class NBTapi {
    private static String[] ignoredTags;
    private static String[] booleanTags;
    private static NBTCompound[] compounds;
    private static final String[] stringTable;

    static {
        String[] table = new String[29];
        NBTapi.setCompounds(new NBTCompound[4]);
        int count = 0;
        String data = "/2\u000b)1 dB\u0013$\r\n4me\u0007f\u0019=6\u00008p\u0007e\u0015:\r\u0009 z\u0009r\u0019=.\u00113jo\u001b\u0009r\u0019=9\n4am\u0019\u00020\u001e\u0015o\u0019=S\u0008(md\u001f;\u001c\u00035-r\u0019;\u000b\u00003-\nf\u0019=?\n.od\u001d\' -,;\u0012\u0015$qu\u0015,\u000e_:wd\u0004=\u0008\u0017$p;\'yG\u001e\u0017bm\u0009,G\u000bT\u0012+\u000f\u0000 h`\u001e%\u0018\u000fL\u0013#\u001c\u000b&pn\u0012\u0019\u001c\u00172fs\u0004d\u0012*\u0015\u0007O>\u001d?\u00042f\u0006f\u0019=)\u0004&\u0006r\u0019=4\u000b5\u0009`\u000f\u000706\u0002lq\u0005\u001e-,;\u0012\u0015$qu\u0015,\u000e_:wd\u0004=\u0008\u0017$p;\'2+\u0004-vdF\u0017n\u000e.S\u00074hj\u0015=S\u00063bg\u0008+\u0008\u000e*juR\u0005q\u001d;\u000e\u0000\u0009I\u0015-\u0018#-bf\u000f\u0003f\u0019=\u0006Q\u0013=\u0014\n/\u0019/\u0015\'\u000b\u0000/wn\u000e0S&3bg\u0008\u0000\u0009\u0000,Pu\u001d*\u0016\u0006r\u0019=)\u0004&\u000c`\u000f\u000b\u0008\u000e*ju?&\r\u001c\u0012R\u0008&\u000f\u0000%Fo\u001f!\u001c\u000b5nd\u0012=\u000e\u0010S\u0019?\u0012\u00095@s\u001d=\u0018\u0016\u0005bu\u001d";
        int length = data.length();
        char chunkLength = '\u000f';
        int pos = -1;
        // each chunk is prefixed by its length
        while (true) {
            pos++;
            table[count++] = NBTapi.decryptString(42, NBTapi.toKeyChars(data.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(pos);
        }
        data = "}+\u0013,=\u0016NU \u001e0/\u0003K \u0004";
        length = data.length();
        chunkLength = '\f';
        pos = -1;
        while (true) {
            pos++;
            table[count++] = NBTapi.decryptString(19, NBTapi.toKeyChars(data.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) >= length) {
                break;
            }
            chunkLength = data.charAt(pos);
        }
        stringTable = table;
        ignoredTags = new String[]{table[19], table[27], table[21], table[25], table[2], table[11]};
        booleanTags = new String[]{table[9]};
    }

    public static void setCompounds(NBTCompound[] n) {
        compounds = n;
    }

    public static NBTCompound[] getCompounds() {
        return compounds;
    }

    public static String readDefaultTag(ItemStack is) throws Exception {
        return NBTapi.readTag(stringTable[26], is);
    }

    public static String readTag(String tag, ItemStack is) throws Exception {
        NBTItem nbti = new NBTItem(is);
        String string = nbti.getString(tag);
        if (NBTCompound.getCompoundCache() == null) {
            NBTapi.setCompounds(new NBTCompound[3]);
        }
        return string;
    }

    public static ItemStack writeTag(String tag, String value, ItemStack is) throws Exception {
        NBTCompound[] n = NBTapi.getCompounds();
        NBTItem nbti = new NBTItem(is);
        nbti.setString(tag, value);
        ItemStack itemStack = nbti.getItem();
        if (n == null) {
            NBTCompound.setCompoundCache(new NBTCompound[5]);
        }
        return itemStack;
    }

    public static boolean hasTag(String tag, ItemStack item) {
        NBTCompound[] n = NBTapi.getCompounds();
        if (n == null) {
            return item.getType().equals(Material.AIR);
        }
        if (item == null || item.getType().equals(Material.AIR)) {
            return false;
        }
        try {
            NBTItem nbti = new NBTItem(item);
            return nbti.hasKey(tag);
        }
        catch (NullPointerException ex) {
            return false;
        }
    }

    public static boolean hasAnyTags(ItemStack item) {
        NBTCompound[] n = NBTapi.getCompounds();
        if (n == null) {
            return item.getType().equals(Material.AIR);
        }
        if (item == null || item.getType().equals(Material.AIR)) {
            return false;
        }
        NBTItem nbti = new NBTItem(item);
        return nbti.getKeys().size() != 0;
    }

    public static Class<?> getItemClass() {
        try {
            return Class.forName(MappingResolver.remapName(stringTable[17] + MinecraftVersion.getPackageVersion() + stringTable[22]));
        }
        catch (Exception exception) {
            return null;
        }
    }

    public static Object toNmsItem(ItemStack bukkit) {
        try {
            Class<?> clazz = NBTapi.getItemClass();
            Class<?>[] args = new Class<?>[]{ItemStack.class};
            Method conversion = clazz.getMethod(MappingResolver.remapMethod(stringTable[15], clazz, args), args);
            return conversion.invoke(NBTapi.getItemClass(), bukkit);
        }
        catch (Exception exception) {
            return null;
        }
    }

    public static Object newNbtCompound() {
        try {
            return Class.forName(MappingResolver.remapName(stringTable[6] + MinecraftVersion.getPackageVersion() + stringTable[0])).newInstance();
        }
        catch (Exception exception) {
            return null;
        }
    }

    public static Object getNbtTag(Object nmsItem) {
        try {
            Class<?> clazz = nmsItem.getClass();
            Class<?>[] args = new Class<?>[0];
            Method getTagMethod = clazz.getMethod(MappingResolver.remapMethod(stringTable[13], clazz, args), args);
            return getTagMethod.invoke(nmsItem);
        }
        catch (Exception exception) {
            return null;
        }
    }

    public static ItemStack applyTagString(ItemStack bukkit, String nbtString) throws Exception {
        Object nmsItem = NBTapi.toNmsItem(bukkit);
        if (nmsItem == null) {
            return bukkit;
        }
        Object tag = NBTapi.getNbtTag(nmsItem);
        if (tag == null) {
            tag = NBTapi.newNbtCompound();
        }
        String tagName = null;
        String value = null;
        try {
            String[] split = nbtString.split(" ");
            tagName = split[0];
            StringBuilder b = new StringBuilder();
            for (int i = 1; i < split.length; i++) {
                b.append(split[i]).append(" ");
            }
            b = new StringBuilder(b.substring(0, b.length() - 1));
            value = b.toString().replace(stringTable[8], stringTable[16]);
        }
        catch (Exception ex) {
            throw ex;
        }
        try {
            if (value.startsWith("[") && value.endsWith("]")) {
                Class<?> parserClass = MinecraftVersion.getNmsClass(stringTable[10]);
                Class<?>[] parseArgs = {String.class};
                Method parseMethod = parserClass.getMethod(MappingResolver.remapMethod(stringTable[18], parserClass, parseArgs), parseArgs);
                Object nbtBase = parseMethod.invoke(parserClass, "{" + tagName + ":" + value + "}");
                Object listValue = MinecraftVersion.findMethod(nbtBase.getClass(), stringTable[20], String.class).invoke(nbtBase, tagName);
                Class<?> tagClass = tag.getClass();
                Class<?>[] setArgs = {String.class, MinecraftVersion.getNmsClass(stringTable[12])};
                Method setMethod = tagClass.getMethod(MappingResolver.remapMethod(stringTable[28], tagClass, setArgs), setArgs);
                setMethod.invoke(tag, tagName, listValue);
            }
            else if (value.startsWith("{") && value.endsWith("}")) {
                Class<?> parserClass = MinecraftVersion.getNmsClass(stringTable[10]);
                Class<?>[] parseArgs = {String.class};
                Method parseMethod = parserClass.getMethod(MappingResolver.remapMethod(stringTable[18], parserClass, parseArgs), parseArgs);
                Object nbtBase = parseMethod.invoke(parserClass, value);
                Class<?> tagClass = tag.getClass();
                Class<?>[] setArgs = {String.class, MinecraftVersion.getNmsClass(stringTable[12])};
                Method setMethod = tagClass.getMethod(MappingResolver.remapMethod(stringTable[28], tagClass, setArgs), setArgs);
                setMethod.invoke(tag, tagName, nbtBase);
            }
            else if ((value.startsWith("\"") && value.endsWith("\"")) || (value.startsWith("'") && value.endsWith("'"))) {
                value = Utils.normalize(value);
                Class<?> tagClass = tag.getClass();
                if (value.equalsIgnoreCase(stringTable[5])) {
                    Class<?>[] args = {String.class, int.class};
                    tagClass.getMethod(MappingResolver.remapMethod(stringTable[14], tagClass, args), args).invoke(tag, tagName, 1);
                }
                else {
                    Class<?>[] args = {String.class, String.class};
                    tagClass.getMethod(MappingResolver.remapMethod(stringTable[3], tagClass, args), args).invoke(tag, tagName, value);
                }
            }
            else if (Utils.isInteger(value, 10)) {
                Class<?> tagClass = tag.getClass();
                Class<?>[] args = {String.class, int.class};
                tagClass.getMethod(MappingResolver.remapMethod(stringTable[14], tagClass, args), args).invoke(tag, tagName, Integer.parseInt(value));
            }
            else if (Utils.isDouble(value)) {
                Class<?> tagClass = tag.getClass();
                Class<?>[] args = {String.class, double.class};
                tagClass.getMethod(MappingResolver.remapMethod(stringTable[4], tagClass, args), args).invoke(tag, tagName, Double.valueOf(value));
            }
            else {
                Class<?> tagClass = tag.getClass();
                Class<?>[] args = {String.class, String.class};
                tagClass.getMethod(MappingResolver.remapMethod(stringTable[3], tagClass, args), args).invoke(tag, tagName, value);
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        try {
            Class<?> itemClass = nmsItem.getClass();
            Class<?>[] tagArgs = {tag.getClass()};
            Method setTagMethod = itemClass.getMethod(MappingResolver.remapMethod(stringTable[23], itemClass, tagArgs), tagArgs);
            setTagMethod.invoke(nmsItem, tag);
            Class<?> clazz = NBTapi.getItemClass();
            Class<?>[] args = {nmsItem.getClass()};
            Method asBukkit = clazz.getMethod(MappingResolver.remapMethod(stringTable[24], clazz, args), args);
            return (ItemStack) asBukkit.invoke(NBTapi.getItemClass(), nmsItem);
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    public static ArrayList<String> listTagKeys(ItemStack item) {
        ArrayList<String> textList = new ArrayList<String>();
        Object tag = NBTapi.getNbtTag(NBTapi.toNmsItem(item));
        Iterator<?> iterator;
        try {
            Class<?> compoundClass = tag.getClass();
            String methodTagName = MinecraftVersion.isAtLeast(MinecraftVersion.MC1_13_R1) ? stringTable[1] : "c";
            Class<?>[] noArgs = new Class<?>[0];
            Method getKeysMethod = compoundClass.getMethod(MappingResolver.remapMethod(methodTagName, compoundClass, noArgs), noArgs);
            iterator = ((Set<?>) getKeysMethod.invoke(tag)).iterator();
        }
        catch (Exception ex) {
            return textList;
        }
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                boolean blacklisted = false;
                for (String ignored : ignoredTags) {
                    if (key.equalsIgnoreCase(ignored)) {
                        blacklisted = true;
                        break;
                    }
                }
                if (blacklisted) {
                    continue;
                }
                Class<?> tagClass = tag.getClass();
                Class<?>[] args = {String.class};
                // these tags are listed as 1 or 0
                if (Arrays.asList(booleanTags).contains(key)) {
                    Method method = tagClass.getMethod(MappingResolver.remapMethod(stringTable[7], tagClass, args), args);
                    boolean flag = (Boolean) method.invoke(tag, key);
                    if (flag) {
                        textList.add(key + " " + 1);
                    }
                    else {
                        textList.add(key + " " + 0);
                    }
                }
                else {
                    Method method = tagClass.getMethod(MappingResolver.remapMethod(stringTable[20], tagClass, args), args);
                    Object tagValue = method.invoke(tag, key);
                    textList.add(key + " " + tagValue);
                }
            }
        }
        catch (Exception ex) {
            // entries read before the failure are still returned
        }
        return textList;
    }

    public static ArrayList<String> listTagEntries(ItemStack item) {
        ArrayList<String> textList = new ArrayList<String>();
        Object nmsitem = NBTapi.toNmsItem(item);
        Object tag = NBTapi.getNbtTag(nmsitem);
        Iterator<?> iterator;
        try {
            Class<?> compoundClass = tag.getClass();
            String methodTagName = MinecraftVersion.isAtLeast(MinecraftVersion.MC1_13_R1) ? stringTable[1] : "c";
            Class<?>[] noArgs = new Class<?>[0];
            Method getKeysMethod = compoundClass.getMethod(MappingResolver.remapMethod(methodTagName, compoundClass, noArgs), noArgs);
            iterator = ((Set<?>) getKeysMethod.invoke(tag)).iterator();
        }
        catch (Exception ex) {
            return textList;
        }
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                boolean blacklisted = false;
                for (String ignored : ignoredTags) {
                    if (key.equalsIgnoreCase(ignored)) {
                        blacklisted = true;
                        break;
                    }
                }
                if (blacklisted) {
                    continue;
                }
                Class<?> tagClass = tag.getClass();
                Class<?>[] args = {String.class};
                // these tags are listed as 1 or 0
                if (Arrays.asList(booleanTags).contains(key)) {
                    Method typer = tagClass.getMethod(MappingResolver.remapMethod(stringTable[7], tagClass, args), args);
                    Boolean enabled = (Boolean) typer.invoke(tag, key);
                    if (enabled.booleanValue()) {
                        textList.add(key + " " + 1);
                    }
                    else {
                        textList.add(key + " " + 0);
                    }
                }
                else {
                    Method typer = tagClass.getMethod(MappingResolver.remapMethod(stringTable[20], tagClass, args), args);
                    Object tagValue = typer.invoke(tag, key);
                    textList.add(key + " " + tagValue);
                }
            }
        }
        catch (Exception ex) {
            // entries read before the failure are still returned
        }
        return textList;
    }

    private static char[] toKeyChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x29;
        }
        return chars;
    }

    private static String decryptString(int seed, char[] data) {
        for (int i = 0; i < data.length; i++) {
            int key;
            switch (i % 7) {
                case 0: {
                    key = 43;
                    break;
                }
                case 1: {
                    key = 86;
                    break;
                }
                case 2: {
                    key = 99;
                    break;
                }
                case 3: {
                    key = 87;
                    break;
                }
                case 4: {
                    key = 79;
                    break;
                }
                case 5: {
                    key = 107;
                    break;
                }
                default: {
                    key = 41;
                }
            }
            data[i] = (char) (data[i] ^ (seed ^ key));
        }
        return new String(data).intern();
    }
}
