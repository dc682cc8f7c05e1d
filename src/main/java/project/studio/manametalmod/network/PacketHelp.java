package project.studio.manametalmod.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** Strings in messages: an int length (-1 for null), then the UTF-8 bytes. */
public class PacketHelp {

    public static void writeString(ByteBuf buf, String value) {
        if (value == null) {
            // -1 marks null so that readString can tell null apart from an empty string, whose
            // length is 0.
            buf.writeInt(-1);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readString(ByteBuf buf) {
        int length = buf.readInt();
        // Any negative length reads as null, not only -1.
        if (length < 0) {
            return null;
        }
        // readBytes(int) checks the length against what the buffer holds before it allocates.
        ByteBuf bytes = buf.readBytes(length);
        try {
            return bytes.toString(StandardCharsets.UTF_8);
        } finally {
            // readBytes hands back a new buffer that must be released; finally releases it even
            // when decoding throws.
            bytes.release();
        }
    }
}
