/*
 * Plain JUnit tests of DefineFrame.getFrame, which turns a layout number and a canvas width and
 * height into ItemFrame cells; assertCell compares each cell's order, position and size within
 * 0.01.
 */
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
        // An unknown layout number gives an empty list.
        assertEquals(0, new DefineFrame().getFrame(-1, 300, 200).size());
    }

    @Test
    public void rightColumnCellsEndAtTheCanvasEdge() {
        ArrayList<ItemFrame> cells = new DefineFrame().getFrame(27, 300, 200);
        assertCell(cells.get(1), 1, 200, 0, 100, 133.33f);
        assertCell(cells.get(2), 2, 200, 133.33f, 100, 66.67f);
        cells = new DefineFrame().getFrame(89, 400, 200);
        assertCell(cells.get(7), 7, 100, 150, 150, 50);
        assertCell(cells.get(8), 8, 250, 150, 150, 50);
    }

    private static void assertCell(ItemFrame cell, int order, float x, float y, float w, float h) {
        assertEquals(order, cell.getOrder());
        assertEquals(x, cell.getX(), 0.01f);
        assertEquals(y, cell.getY(), 0.01f);
        assertEquals(w, cell.getWidth(), 0.01f);
        assertEquals(h, cell.getHeight(), 0.01f);
    }
}
