package me.PM2.revoltCrates.listeners;

import java.util.ArrayList;

import me.PM2.revoltCrates.nbt.backend.NBTItem;
import me.PM2.revoltCrates.uuidHandler.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

class MysteryPayoutTask extends BukkitRunnable {
   final MysteryAnimationInteractListener listener;
   private final PlayerData finalData;
   private final int possibleBoxesNumber;
   private final Player player;
   private final int openedBoxes;
   private static final String[] strings;

   MysteryPayoutTask(MysteryAnimationInteractListener listener, PlayerData finalData, Player player, int openedBoxes, int possibleBoxesNumber) {
      this.listener = listener;
      this.finalData = finalData;
      this.player = player;
      this.openedBoxes = openedBoxes;
      this.possibleBoxesNumber = possibleBoxesNumber;
   }

   @Override
   public void run() {
      // Hand out the won items, dropping them at the player's feet when the inventory is full
      for (ItemStack stack : this.finalData.getItems()) {
         NBTItem nbtItem = new NBTItem(stack);
         nbtItem.removeKey(strings[0]);
         nbtItem.removeKey(strings[3]);
         PlayerInventory inventory = this.player.getInventory();
         if (inventory.firstEmpty() == -1) {
            this.player.getWorld().dropItem(this.player.getLocation(), nbtItem.getItem());
         } else {
            this.player.getInventory().addItem(nbtItem.getItem());
         }
      }

      this.finalData.setItems(new ArrayList<>());
      if (this.openedBoxes < this.possibleBoxesNumber) {
         return;
      }

      this.finalData.setCount(0);

      for (String command : this.finalData.getCommands()) {
         try {
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(strings[1], this.player.getName()).replaceAll(strings[4], this.player.getName()));
         } catch (Exception e) {
            System.out.println(strings[5] + command + strings[2]);
            System.out.println(e);
         }
      }

      for (String message : this.finalData.getMessages()) {
         this.listener.utils.sendMessage(this.player, message);
      }

      for (ArmorStand stand : this.finalData.getStands()) {
         stand.remove();
      }

      for (ArmorStand hologram : this.finalData.getHolograms()) {
         hologram.remove();
      }

      if (this.finalData.getSeats() != null && !this.finalData.getSeats().isEmpty()) {
         for (ArmorStand seat : this.finalData.getSeats()) {
            seat.remove();
         }
      }

      this.finalData.setLabel("");
      this.finalData.removeNameTag();
      this.finalData.clearCommands();
      this.finalData.clearHolograms();
      this.finalData.clearSeats();

      BukkitTask task = this.finalData.getTask();
      if (task == null) {
         return;
      }

      this.finalData.getTask().cancel();
   }

   private static char[] prepareChars(String encoded) {
      char[] prepared = encoded.toCharArray();
      if (prepared.length < 2) {
         prepared[0] ^= '5';
      }

      return prepared;
   }

   private static String decryptString(int seed, char[] charArr) {
      int len = charArr.length;

      for(int i = 0; len > i; ++i) {
         int mask = 0;
         switch(i % 7) {
         case 0:
            mask = 44;
            break;
         case 1:
            mask = 24;
            break;
         case 2:
            mask = 28;
            break;
         case 3:
            mask = 77;
            break;
         case 4:
            mask = 3;
            break;
         case 5:
            mask = 35;
            break;
         default:
            mask = 53;
         }

         charArr[i] ^= (char)(seed ^ mask);
      }

      return (new String(charArr)).intern();
   }

   // Decodes the encrypted string table
   static {
      String[] decoded = new String[6];
      int count = 0;
      String packed = "=>)a,\u00145\u001d:+k32\u0013\u0018:-j\u0009\u0004\u0008J+3o9\u0005\u0004J)H{<a5\u000c\u0012O50z`\u0002\u0013O)*``\u0001\u0010\u001b>-.!@\u001b\u0016(+k2\u0019V\u000c)>z%N\u0013=>)a,\u00145\u001d:+k3#\u0004\u000e/:G$";
      int packedLength = "=>)a,\u00145\u001d:+k32\u0013\u0018:-j\u0009\u0004\u0008J+3o9\u0005\u0004J)H{<a5\u000c\u0012O50z`\u0002\u0013O)*``\u0001\u0010\u001b>-.!@\u001b\u0016(+k2\u0019V\u000c)>z%N\u0013=>)a,\u00145\u001d:+k3#\u0004\u000e/:G$".length();
      char chunkLength = '\u0014';
      int index = -1;

      outer:
      while(true) {
         int seed = 67;
         index++;
         String chunk = packed.substring(index, index + chunkLength);
         int stage = -1;

         while(true) {
            String value = decryptString(seed, prepareChars(chunk));
            switch(stage) {
            case 0:
               decoded[count++] = value;
               if ((index += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(index);
                  break;
               }

               strings = decoded;
               break outer;
            default:
               decoded[count++] = value;
               if ((index += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(index);
                  continue outer;
               }

               packed = "M,4h>\u0002\u0003729d\"B+3\u000e=\u007f(\u000b\u0005+.9}\"\u0014,H\u00080lg\n\u0008\u001b(={>G\u0003\r+9{#G\u0012\u000715h)\u0003QO";
               packedLength = "M,4h>\u0002\u0003729d\"B+3\u000e=\u007f(\u000b\u0005+.9}\"\u0014,H\u00080lg\n\u0008\u001b(={>G\u0003\r+9{#G\u0012\u000715h)\u0003QO".length();
               chunkLength = '\r';
               index = -1;
               break;
            }

            seed = 68;
            index++;
            chunk = packed.substring(index, index + chunkLength);
            stage = 0;
         }
      }
   }
}
