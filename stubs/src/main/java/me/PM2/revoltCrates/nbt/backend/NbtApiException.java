// A small replacement for Item-NBT-API (tr7zw), relocated into this package, written for this project.
package me.PM2.revoltCrates.nbt.backend;

public class NbtApiException extends RuntimeException {
    public NbtApiException(String message) {
        super(message);
    }
}
