// Stand-in for Fabric API's ClientPlayNetworking: sends a payload through its codec to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    /** The server and player that this client is connected as; set when the client joins. */
    public static ServerPlayNetworking.Context connection;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(class_8710 payload) {
        class_9139 codec = PayloadTypeRegistry.playC2S().getCodec(payload.method_56479());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        buf.bytes.flip();
        ServerPlayNetworking.receive((class_8710) codec.decode(buf), connection);
    }
}
