// Stand-in for Minecraft's PlayerInventory: 36 slots of stacks up to 64.
package net.minecraft;

public class class_1661 {
    public final class_1799[] main = new class_1799[36];

    /** Puts in what fits and tells whether anything went in. */
    public boolean method_7394(class_1799 stack) {
        int before = stack.getCount();
        for (int i = 0; i < main.length && !stack.method_7960(); i++) {
            if (main[i] == null) main[i] = new class_1799(stack.getItem(), 0);
            if (main[i].getItem() == stack.getItem()) {
                int moved = Math.min(64 - main[i].getCount(), stack.getCount());
                main[i].setCount(main[i].getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        return stack.getCount() < before;
    }
}
