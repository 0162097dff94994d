// Stand-in for Mojang's authlib, written for this project's build and example host.
package com.mojang.authlib.properties;

public class Property {
    private final String name;
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Authlib also offers getName and getSignature.
     */
    public String getValue() { return value; }

    @Override
    public String toString() { return "Property{name=" + name + ", value=" + value + "}"; }
}
