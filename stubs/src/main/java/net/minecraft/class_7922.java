// Stand-in for Minecraft's DefaultedRegistry: answers its default entry for an unknown id.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
