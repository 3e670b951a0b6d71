// Stand-in for Minecraft's PacketCodecs.
package net.minecraft;

public interface class_9135 {
    class_9139<class_2540, Integer> field_49675 = new class_9139<>() {
        public Integer decode(class_2540 buf) {
            return buf.bytes.getInt();
        }

        public void encode(class_2540 buf, Integer value) {
            buf.bytes.putInt(value);
        }
    };

    class_9139<class_2540, Boolean> field_48547 = new class_9139<>() {
        public Boolean decode(class_2540 buf) {
            return buf.bytes.get() != 0;
        }

        public void encode(class_2540 buf, Boolean value) {
            buf.bytes.put((byte) (value ? 1 : 0));
        }
    };
}
