package libs.photoeditor.ui.components;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class DefineFrameTest {

    @Test
    public void layoutFourSplitsTwoThirdsAndOneThird() {
        ArrayList<ItemFrame> cells = new DefineFrame().getFrame(4, 300, 200);
        assertEquals(2, cells.size());
        assertCell(cells.get(0), 0, 0, 0, 200, 200);
        assertCell(cells.get(1), 1, 200, 0, 100, 200);
        assertEquals(0, new DefineFrame().getFrame(-1, 300, 200).size());
    }

    private static void assertCell(ItemFrame cell, int order, float x, float y, float w, float h) {
        assertEquals(order, cell.getOrder());
        assertEquals(x, cell.getX(), 0.01f);
        assertEquals(y, cell.getY(), 0.01f);
        assertEquals(w, cell.getWidth(), 0.01f);
        assertEquals(h, cell.getHeight(), 0.01f);
    }
}
