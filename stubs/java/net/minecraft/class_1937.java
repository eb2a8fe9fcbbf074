// Stand-in for the game's world, under its runtime name: solid unit blocks, tested against boxes.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1937 {
    private final Set<List<Integer>> solidBlocks = new HashSet<>();

    public void addBlock(int x, int y, int z) {
        solidBlocks.add(List.of(x, y, z));
    }

    /** One shape for each block cell that the box overlaps, empty for air. */
    public Iterable<class_265> method_20812(class_1297 entity, class_238 box) {
        List<class_265> shapes = new ArrayList<>();
        for (int x = (int) Math.floor(box.field_1323); x < box.field_1320; x++) {
            for (int y = (int) Math.floor(box.field_1322); y < box.field_1325; y++) {
                for (int z = (int) Math.floor(box.field_1321); z < box.field_1324; z++) {
                    shapes.add(new class_265(!solidBlocks.contains(List.of(x, y, z))));
                }
            }
        }
        return shapes;
    }

    /** True when no solid block overlaps the box. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        for (class_265 shape : method_20812(entity, box)) {
            if (!shape.method_1110()) {
                return false;
            }
        }
        return true;
    }
}
