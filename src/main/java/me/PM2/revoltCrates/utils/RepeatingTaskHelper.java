/*
 * Counter and task id for a repeating scheduler task; the count can be moved either way and may go
 * negative.
 */
package me.PM2.revoltCrates.utils;

import org.bukkit.Bukkit;

public class RepeatingTaskHelper {
  private int taskId;
  private int count;
  
  public void increment() {
    ++count;
  }
  public void decrement() { --count; }
  
  public int getCount() {
    return count;
  }
  
  public void setTaskId(int taskId) {
    this.taskId = taskId;
  }
  
  /**
   * Needs setTaskId first; otherwise it cancels task id 0.
   */
  public void cancel() {
    Bukkit.getScheduler().cancelTask(taskId);
  }
}
