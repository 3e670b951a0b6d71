// Stand-in for Minecraft's PacketByteBuf: bytes written, then read back.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_2540 {
    public final ByteBuffer bytes = ByteBuffer.allocate(1024);
}
