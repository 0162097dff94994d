package me.PM2.revoltCrates.reward;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.config.SimpleConfig;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.gui.ItemBuilder;
import me.PM2.revoltCrates.nbt.backend.NBTCompound;
import me.PM2.revoltCrates.utils.DynamicMaterial;
import me.PM2.revoltCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Reward {
   RevoltCrates plugin;
   SimpleConfig config;
   Random random;
   String name;
   boolean enabled = true;
   boolean visible = true;
   boolean active = true;
   ItemBuilder itemBuilder;
   int weight = -1;
   ArrayList<String> commandList = new ArrayList<>();
   SaveableItemBuilder displayItem;
   Utils utils;
   List<String> commands = new ArrayList<>();
   String group;
   List<String> requirements = new ArrayList<>();
   List<String> messages = new ArrayList<>();
   List<ItemStack> items = new ArrayList<>();
   private static final String[] strings;

   // Decodes the class's string table once at load time
   static {
      String[] decoded = new String[9];
      int count = 0;
      String data = ">ZpH\u0002*V4vhL)2V=\u0008:\\k@*0W*\u0006.VoJ#*\u0008|CjL2;A|\u0008+VqL9:@w\r|CjL2;A\u0006]g@.{\u0008|AgC/1^\u0006";
      int dataLength = ">ZpH\u0002*V4vhL)2V=\u0008:\\k@*0W*\u0006.VoJ#*\u0008|CjL2;A|\u0008+VqL9:@w\r|CjL2;A\u0006]g@.{\u0008|AgC/1^\u0006".length();
      char chunkLength = '\u000f';
      int offset = -1;
      outer: while(true) {
         int key = 55;
         offset++;
         String chunk = data.substring(offset, offset + chunkLength);
         int stage = -1;
         while(true) {
            String value = decode(key, charsOf(chunk));
            switch(stage) {
            case 0:
               decoded[count++] = value;
               if((offset += chunkLength) < dataLength) {
                  chunkLength = data.charAt(offset);
                  break;
               }
               strings = decoded;
               break outer;
            default:
               decoded[count++] = value;
               if((offset += chunkLength) < dataLength) {
                  chunkLength = data.charAt(offset);
                  continue outer;
               }
               data = "\u0013lVq\u001f\u0012\u0008MvVn\u001d\nvM";
               dataLength = "\u0013lVq\u001f\u0012\u0008MvVn\u001d\nvM".length();
               chunkLength = '\u0006';
               offset = -1;
               break;
            }
            key = 6;
            offset++;
            chunk = data.substring(offset, offset + chunkLength);
            stage = 0;
         }
      }
   }

   public Reward(RevoltCrates plugin, String name, Utils utils) {
      this.plugin = plugin;
      this.setName(name);
      this.random = new Random();
      this.utils = utils;
      this.displayItem = new SaveableItemBuilder(DynamicMaterial.STONE, 1);
      this.displayItem.setDisplayName(name);
      this.group = null;
      if(NBTCompound.getCompoundCache() == null) {
         SaveableItemBuilder.setCompounds(new NBTCompound[2]);
      }

   }

   public void runCommands(Player player) {
      NBTCompound[] compounds = SaveableItemBuilder.getCompounds();
      if(compounds != null && this.isEnabled()) {
         ItemBuilder item = new ItemBuilder(this.itemBuilder.toItemStack());
         if(!this.isVisible()) {
            item.setLore((List)null);
         }

         if(!this.isActive()) {
            item.setName("");
         }
      }

      Iterator<String> iterator = this.getCommands().iterator();
      boolean checkNext = compounds != null;

      while(true) {
         if(checkNext) {
            if(!iterator.hasNext()) {
               return;
            }
         }

         String command = iterator.next();

         try {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), this.replacePlaceholders(player, command));
         } catch (Exception ignored) {
         }

         checkNext = true;
      }
   }

   public String replacePlaceholders(Player player, String command) {
      command = command.replaceAll(strings[3], player.getName());
      NBTCompound[] compounds = SaveableItemBuilder.getCompounds();
      command = command.replaceAll(strings[8], player.getName());
      command = command.replaceAll(strings[5], player.getName()).replace(strings[7], player.getName());
      if(compounds == null || !command.contains(strings[6])) {
         return command;
      }

      String[] placeholders = command.split(strings[6]);

      for(int index = 1; index < placeholders.length; index++) {
         boolean readingMin = true;
         String minText = "";
         String maxText = "";
         String[] chars = placeholders[index].split("");

         // Collects the digits of the lower and upper bound of a random-number placeholder
         for(int charIndex = 0; charIndex < chars.length; charIndex++) {
            String c = chars[charIndex];
            if(c.equalsIgnoreCase("-")) {
               readingMin = false;
               continue;
            }

            if(c.equalsIgnoreCase("%")) {
               break;
            }

            if(!this.utils.isNumber(c)) {
               continue;
            }

            if(readingMin) {
               minText = minText + c;
            } else {
               maxText = maxText + c;
            }
         }

         try {
            int min = Integer.parseInt(minText);
            int max = Integer.parseInt(maxText);
            int difference = max - min;
            if(difference == 0) {
               max++;
            } else if(difference < 0) {
               int swap = max;
               max = min;
               min = swap;
            }

            int randNum = this.random.nextInt(max - min) + min;
            command = command.replaceAll(new StringBuilder(strings[6]).append(minText).append("-").append(maxText).append("%").toString(), String.valueOf(randNum));
         } catch (Exception ignored) {
         }
      }

      return command;
   }

   public void save() {
      SimpleConfig config = this.getPlugin().getDataConfig();
      config.set(this.configKey(strings[0]), Boolean.valueOf(this.enabled));
      config.set(this.configKey(strings[1]), this.getCommands());
      config.set(this.configKey(strings[2]), this.getWeight());
      this.displayItem.save(this.getPlugin().getDataConfig(), new StringBuilder(strings[4]).append(this.getName()).toString(), false);
      config.saveConfig();
   }

   public String removeOrListCrates(boolean doRemove) {
      NBTCompound[] compounds = SaveableItemBuilder.getCompounds();
      if(compounds == null) {
         return "";
      }

      if(doRemove) {
         this.getPlugin().getDataConfig().set(new StringBuilder(strings[4]).append(this.getName()).toString(), null);
         this.getPlugin().getDataConfig().saveConfig();
         this.plugin.getRewardMap().remove(this.getName());
         return "";
      }

      List<String> crateNames = new ArrayList<>();
      Iterator<Crate> iterator = RevoltCrates.getCrateHandler().getCrates().iterator();

      while(iterator.hasNext()) {
         Crate crate = iterator.next();
         if(crate.getRewards().contains(this)) {
            crateNames.add(crate.getCrateId());
         }
      }

      return crateNames.toString();
   }

   public String getDisplayName(boolean preferDisplayItem) {
      NBTCompound[] compounds = SaveableItemBuilder.getCompounds();
      if(compounds == null) {
         return this.name;
      }

      if(!preferDisplayItem) {
         if(this.displayItem == null || !this.displayItem.hasDisplayName()) {
            return this.name;
         }
      }

      String name = this.displayItem.getDisplayName();
      if(name.equalsIgnoreCase("")) {
         this.displayItem.setDisplayName(null);
         return this.displayItem.getDisplayName();
      }

      return name;
   }

   public boolean isSameAs(Reward that) {
      return that.getName().equalsIgnoreCase(this.getName());
   }

   @Override
   public String toString() {
      return this.getName();
   }

   public String configKey(String string) {
      return new StringBuilder(strings[4]).append(this.getName()).append(".").append(string).toString();
   }

   public boolean isActive() {
      return this.active;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public ArrayList<String> getCommands() {
      NBTCompound[] compounds = SaveableItemBuilder.getCompounds();
      if(compounds != null) {
         if(this.commandList != null && this.commandList.isEmpty()) {
            this.commandList.add("");
         }
      }

      return this.commandList;
   }

   public void setCommands(ArrayList<String> commandList) {
      this.commandList = commandList;
   }

   public List<String> getMessages() throws Exception {
      NBTCompound[] compounds = SaveableItemBuilder.getCompounds();
      if(compounds != null) {
         if(this.messages != null && this.messages.isEmpty()) {
            this.messages.add("");
         }
      }

      return this.messages;
   }

   public void setMessages(ArrayList<String> messages) {
      this.messages = messages;
   }

   public String getGroup() {
      return this.group;
   }

   public List<String> getRequirements() {
      return this.requirements;
   }

   public void setGroup(String group) {
      this.group = group;
   }

   public void setRequirements(List<String> requirements) {
      this.requirements = requirements;
   }

   public String getName() {
      return this.name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public Integer getWeight() {
      return Integer.valueOf(this.weight);
   }

   public void setWeight(Integer weight) {
      this.weight = weight.intValue();
   }

   public RevoltCrates getPlugin() {
      return this.plugin;
   }

   public void setPlugin(RevoltCrates plugin) {
      this.plugin = plugin;
   }

   public FileConfiguration getConfig() {
      return this.config;
   }

   public void setConfig(SimpleConfig config) {
      this.config = config;
   }

   public void setWeight(int weight) {
      this.weight = weight;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public ItemBuilder getItemBuilder() {
      return this.itemBuilder;
   }

   public void setItemBuilder(ItemBuilder itemBuilder) {
      this.itemBuilder = itemBuilder;
   }

   public SaveableItemBuilder getDisplayItem() {
      return this.displayItem;
   }

   public void setDisplayItem(SaveableItemBuilder displayItem) {
      this.displayItem = displayItem;
   }

   public void setDisplayName(String name) {
      this.getDisplayItem().setDisplayName(name);
   }

   public List<ItemStack> getItems() {
      return this.items;
   }

   private static char[] charsOf(String value) {
      char[] c = value.toCharArray();
      if(c.length < 2) {
         c[0] = (char)(c[0] ^ 4);
      }

      return c;
   }

   private static String decode(int key, char[] chars) {
      int length = chars.length;

      for(int index = 0; index < length; index++) {
         int mask;
         switch(index % 7) {
         case 0:
            mask = 110;
            break;
         case 1:
            mask = 4;
            break;
         case 2:
            mask = 49;
            break;
         case 3:
            mask = 26;
            break;
         case 4:
            mask = 124;
            break;
         case 5:
            mask = 105;
            break;
         default:
            mask = 4;
         }

         chars[index] = (char)(chars[index] ^ (key ^ mask));
      }

      return (new String(chars)).intern();
   }
}
