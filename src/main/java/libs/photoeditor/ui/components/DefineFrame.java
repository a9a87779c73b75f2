/*
 * Maps a collage layout number to the rectangular cells of that layout on a canvas of the given
 * width and height. Each cell is an ItemFrame built from an index and four floats that the
 * arithmetic treats as left, top, width and height, each a fraction (half, third, quarter, tenth)
 * of the canvas size. Most layouts tile the canvas edge to edge, layouts 8 to 15 lay a smaller
 * cell over a full-canvas one, and some layouts, such as 18 and 68 to 71, leave uncovered gaps.
 * The class has no fields, so a result depends only on the three arguments.
 */
package libs.photoeditor.ui.components;

import java.util.ArrayList;

/**
 * Has no fields, so any instance gives the same answer and concurrent calls share nothing.
 */
public class DefineFrame {

    /**
     * Returns the cells of collage layout {@code lo} for a canvas of the given size.
     * Unknown layouts give an empty list.
     */
    public ArrayList<ItemFrame> getFrame(int lo, float width, float height) {
        // A new list is built on each call, so a caller may change it without affecting later
        // calls. It stays empty when no case matches, which includes zero and negative layout
        // numbers.
        ArrayList<ItemFrame> itemFrames = new ArrayList<>();
        // A switch body is one scope, so locals declared in one case (w and d in case 8, h in 14,
        // h_ in 18, w_ in 24, h2 in 70, w3 in 78, h3 in 89, wi in 51) are reused by later cases.
        // Each case assigns them before reading them, which satisfies definite assignment, but
        // deleting or moving a declaring case breaks compilation of every later case that uses
        // that name.
        switch (lo) {
            // One cell covering the whole canvas.
            case 1:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height));
                break;
            // Two equal columns. With width 1000 the cells are (0, 0, 500, H) and (500, 0, 500,
            // H), so the second starts where the first ends.
            case 2:
                itemFrames.add(new ItemFrame(0, 0, 0, width/2, height));
                itemFrames.add(new ItemFrame(1, width/2, 0, width/2, height));
                break;
            // Two equal rows, the first on top.
            case 3:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height/2));
                itemFrames.add(new ItemFrame(1, 0, height/2, width, height/2));
                break;
            // Left column two thirds wide, right column one third. With width 900 the first cell
            // is 600 wide and the second starts at x 600 with width 300.
            case 4:
                itemFrames.add(new ItemFrame(0, 0, 0, width/3f*2, height));
                itemFrames.add(new ItemFrame(1, width/3f*2, 0, width/3f, height));
                break;
            // Mirror of case 4: a one-third column on the left and a two-thirds column on the
            // right.
            case 5:
                itemFrames.add(new ItemFrame(0, 0, 0, width/3f, height));
                itemFrames.add(new ItemFrame(1, width/3f, 0, width/3f*2, height));
                break;
            // Top row two thirds of the height, bottom row one third, both full width.
            case 6:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height/3f*2));
                itemFrames.add(new ItemFrame(1, 0, height/3f*2, width, height/3f));
                break;
            // Mirror of case 6: a thin row on top and a tall row below.
            case 7:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height/3f));
                itemFrames.add(new ItemFrame(1, 0, height/3f, width, height/3f*2));
                break;
            // Index 0 is the full canvas and index 1 is a square inset near the top-left corner,
            // sized from the width only. With width 1000: w = 500, d = 50, then w = 450, giving a
            // 450 by 450 cell at (50, 50). The height does not enter the inset, so on a short
            // canvas the square can extend below the bottom edge.
            case 8:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height));
                // w and d are declared here and reused by cases 9 to 107.
                float w = width / 2f;
                float d = w / 10;
                w -= d;
                itemFrames.add(new ItemFrame(1, d, d, w, w));
                break;
            // Same background and 450-square as case 8 (for width 1000), but the inset's left edge
            // is width / 2, so it sits at (500, 50) in the top-right quarter.
            case 9:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height));
                w = width / 2f;
                d = w / 10;
                w -= d;
                itemFrames.add(new ItemFrame(1, width / 2f, d, w, w));
                break;
            // Inset at (d, width / 2): for width 1000 that is (50, 500). The top edge comes from
            // the width, not the height.
            case 10:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height));
                w = width / 2f;
                d = w / 10;
                w -= d;
                itemFrames.add(new ItemFrame(1, d, width / 2f, w, w));
                break;
            // Here d is the inset's side, not a margin: w - w / 10. With width 1000 the cell is
            // (500, 500, 450, 450), ending at x 950, so 50 units stay uncovered on its right.
            case 11:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height));
                w = width / 2f;
                d = w - w / 10;
                itemFrames.add(new ItemFrame(1, w, w, d, d));
                break;
            // d is a tenth of the width, used as a margin on both axes. With width 1000 and height
            // 800 the inset is (100, 100, 800, 300): full width minus two margins, upper half
            // minus one margin.
            case 12:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height));
                d = width / 10;
                itemFrames.add(new ItemFrame(1, d, d, width - 2 * d, height / 2f - d));
                break;
            // Inset in the left half: for width 1000 and height 800 it is (100, 100, 400, 600), so
            // it keeps a margin above and below but touches the vertical centre line.
            case 13:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height));
                d = width / 10;
                itemFrames.add(new ItemFrame(1, d, d, width / 2f - d, height - 2 * d));
                break;
            // h is declared here for later cases. The inset starts at the vertical midpoint: width
            // 1000, height 800 gives (100, 400, 800, 300), keeping a margin at the bottom only.
            case 14:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height));
                d = width / 10;
                float h = height / 2f;
                itemFrames.add(new ItemFrame(1, d, h, width - 2 * d, h - d));
                break;
            // Inset in the right half: width 1000, height 800 gives (500, 100, 400, 600), touching
            // the centre line and keeping a margin on the right, top and bottom.
            case 15:
                itemFrames.add(new ItemFrame(0, 0, 0, width, height));
                d = width / 10;
                w = width / 2f;
                itemFrames.add(new ItemFrame(1, w, d, w - d, height - 2 * d));
                break;
            // Three equal columns; the "+ 0" terms change nothing.
            case 16:
                w = width / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, height));
                itemFrames.add(new ItemFrame(1, w + 0, 0, w, height));
                itemFrames.add(new ItemFrame(2, w * 2 + 0, 0, w, height));
                break;
            // Three equal full-width rows, from top to bottom.
            case 17:
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, width, h));
                itemFrames.add(new ItemFrame(1, 0, h + 0, width, h));
                itemFrames.add(new ItemFrame(2, 0, h * 2 + 0, width, h));
                break;
            // Three columns that step down. h is 80% of the height and h_ is a third of the
            // remaining 20%. With height 1500: h = 1200, h_ = 100, tops at 0, 100 and 200, so the
            // last column ends at 1400 and the strip below each column stays uncovered.
            case 18:
                w = width / 3f;
                h = height / 10f * 8f;
                float h_ = (height - h) / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w + 0, h_, w, h));
                itemFrames.add(new ItemFrame(2, w * 2 + 0, h_ * 2, w, h));
                break;
            // Three columns whose tops step down by a tenth of the height while each still reaches
            // the bottom. With height 1000 the tops are 0, 100 and 200, and the heights are 1000,
            // 900 and 800.
            case 19:
                w = width / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, height));
                h = height / 10f;
                itemFrames.add(new ItemFrame(1, w + 0, h, w, height - h));
                itemFrames.add(new ItemFrame(2, w * 2 + 0, h * 2, w, height - h * 2));
                break;
            // Left half split into two quarter cells (indices 0 and 1), right half one full-height
            // cell.
            case 20:
                w = width / 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                itemFrames.add(new ItemFrame(2, w, 0, w, height));
                break;
            // Mirror of case 20: full-height left half, right half split into top and bottom.
            case 21:
                w = width / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, height));
                h = height / 2f;
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, w, h, w, h));
                break;
            // Full-width top half, bottom half split into two side-by-side cells.
            case 22:
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, width, h));
                w = width / 2f;
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                itemFrames.add(new ItemFrame(2, w, h, w, h));
                break;
            // Top half split into two cells, full-width bottom half.
            case 23:
                w = width / 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h, width, h));
                break;
            // w_ is declared here. A two-thirds-wide full-height cell on the left, and the right
            // third split into two halves.
            case 24:
                w = width / 3f;
                float w_ = w * 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, height));
                h = height / 2f;
                itemFrames.add(new ItemFrame(1, w_, 0, w, h));
                itemFrames.add(new ItemFrame(2, w_, h, w, h));
                break;
            // Left half full height. The right half is split two thirds over one third; with
            // height 900 the right cells are (W/2, 0, W/2, 600) and (W/2, 600, W/2, 300).
            case 25:
                w = width / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, height));
                h = height / 3f;
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(1, w, 0, w, h_));
                itemFrames.add(new ItemFrame(2, w, h_, w, h));
                break;
            // Left third split into halves, right two thirds full height. The list order differs
            // from the index: indices 1 and 2 are added first and index 0 last, so a caller must
            // not treat list position as the index.
            case 26:
                w = width / 3f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(1, 0, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h, w, h));
                w_ = w * 2f;
                itemFrames.add(new ItemFrame(0, w, 0, w_, height));
                break;
            // Two-thirds-wide full-height cell on the left; the right third is split two thirds
            // over one third.
            case 27:
                w = width / 3f;
                w_ = w * 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, height));
                h = height / 3f;
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(1, w_, 0, w, h_));
                itemFrames.add(new ItemFrame(2, w_, h_, w, h));
                break;
            // Like case 26, index 0 (the right two-thirds column) comes last in the list. The left
            // third is split one third over two thirds: with height 900 its cells are 300 and 600
            // tall.
            case 28:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(1, 0, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h, w, 2 * h));
                itemFrames.add(new ItemFrame(0, w, 0, w * 2f, height));
                break;
            // Top two thirds of the height is one full-width cell. The bottom third is split into
            // a two-thirds-wide cell and a one-third-wide cell.
            case 29:
                h = height / 3f;
                h_ = 2 * h;
                itemFrames.add(new ItemFrame(0, 0, 0, width, h_));
                w = width / 3f;
                w_ = w * 2f;
                itemFrames.add(new ItemFrame(1, 0, h_, w_, h));
                itemFrames.add(new ItemFrame(2, w_, h_, w, h));
                break;
            // Four equal columns. w is reused here to hold the third column's left edge (two
            // quarters), not a width.
            case 30:
                w_ = width / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, height));
                itemFrames.add(new ItemFrame(1, w_, 0, w_, height));
                w = w_ * 2;
                itemFrames.add(new ItemFrame(2, w, 0, w_, height));
                itemFrames.add(new ItemFrame(3, w_ * 3, 0, w_, height));
                break;
            // Four equal rows; h holds the third row's top edge, two quarters down.
            case 31:
                h_ = height / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, width, h_));
                itemFrames.add(new ItemFrame(1, 0, h_, width, h_));
                h = h_ * 2;
                itemFrames.add(new ItemFrame(2, 0, h, width, h_));
                itemFrames.add(new ItemFrame(3, 0, h_ * 3, width, h_));
                break;
            // Two by two grid of equal quarters in row-major order: top-left, top-right,
            // bottom-left, bottom-right.
            case 32:
                w = width / 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h, w, h));
                itemFrames.add(new ItemFrame(3, w, h, w, h));
                break;
            // Left half split into three equal rows (indices 0 to 2), right half one full-height
            // cell (index 3).
            case 33:
                w = width / 2f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                itemFrames.add(new ItemFrame(2, 0, 2 * h, w, h));
                itemFrames.add(new ItemFrame(3, w, 0, w, height));
                break;
            // Mirror of case 33, with the full-height left half given index 3 and added first; the
            // right half's three rows are indices 0 to 2.
            case 34:
                w = width / 2f;
                itemFrames.add(new ItemFrame(3, 0, 0, w, height));
                h = height / 3f;
                h_ = 2 * h;
                itemFrames.add(new ItemFrame(0, w, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, h, w, h));
                itemFrames.add(new ItemFrame(2, w, h_, w, h));
                break;
            // Full-width top half is index 3, added first. The bottom half holds three equal
            // columns, indices 0 to 2 from left to right.
            case 35:
                h = height / 2f;
                itemFrames.add(new ItemFrame(3, 0, 0, width, h));
                w = width / 3f;
                itemFrames.add(new ItemFrame(0, 0, h, w, h));
                itemFrames.add(new ItemFrame(1, w, h, w, h));
                itemFrames.add(new ItemFrame(2, 2 * w, h, w, h));
                break;
            // Full-width bottom half is index 2. The top half's three columns are indices 3, 0 and
            // 1 from left to right, so neither list order nor index follows position.
            case 36:
                h = height / 2f;
                itemFrames.add(new ItemFrame(2, 0, h, width, h));
                w = width / 3f;
                itemFrames.add(new ItemFrame(3, 0, 0, w, h));
                itemFrames.add(new ItemFrame(0, w, 0, w, h));
                itemFrames.add(new ItemFrame(1, 2 * w, 0, w, h));
                break;
            // Three bands of a third each: top full width (index 2), middle split into left index
            // 3 and right index 0, bottom full width (index 1). h_ is only a copy of h.
            case 37:
                h = height / 3f;
                itemFrames.add(new ItemFrame(2, 0, 0, width, h));
                h_ = h;
                w = width / 2f;
                itemFrames.add(new ItemFrame(3, 0, h_, w, h_));
                itemFrames.add(new ItemFrame(0, w, h_, w, h_));
                itemFrames.add(new ItemFrame(1, 0, h_ * 2, width, h));
                break;
            // Tall left cell two thirds high, two stacked cells on the right within the same
            // height, then a full-width bottom third.
            case 38:
                w = width / 2f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h * 2));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, w, h, w, h));
                itemFrames.add(new ItemFrame(3, 0, h * 2, width, h));
                break;
            // Left column one third over two thirds, right column two thirds over one third, so
            // the horizontal splits on the two sides do not line up.
            case 39:
                w = width / 2f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h*2));
                itemFrames.add(new ItemFrame(2, w, 0, w, h*2));
                itemFrames.add(new ItemFrame(3, w, h*2, w, h));
                break;
            // Two rows of equal height with opposite splits: top row two thirds then one third,
            // bottom row one third then two thirds.
            case 40:
                w = width / 3f;
                w_ = w * 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, h));
                itemFrames.add(new ItemFrame(1, w_, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h, w, h));
                itemFrames.add(new ItemFrame(3, w, h, w_, h));
                break;
            // Two-thirds-wide left column split one third over two thirds, one-third right column
            // split two thirds over one third. With a 900 by 900 canvas: (0,0,600,300),
            // (0,300,600,600), (600,0,300,600), (600,600,300,300).
            case 41:
                w = width / 3f;
                w_ = w * 2f;
                h = height / 3f;
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, h));
                itemFrames.add(new ItemFrame(1, 0, h, w_, h_));
                itemFrames.add(new ItemFrame(2, w_, 0, w, h_));
                itemFrames.add(new ItemFrame(3, w_, h_, w, h));
                break;
            // A pinwheel of four cells. For 900 by 900: (0,0,600,600), (0,600,300,300),
            // (600,0,300,600), (300,600,600,300). Every corner cell overlaps no other and together
            // they cover the canvas.
            case 42:
                w = width / 3f;
                w_ = w * 2f;
                h = height / 3f;
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, h_));
                itemFrames.add(new ItemFrame(1, 0, h_, w, h));
                itemFrames.add(new ItemFrame(2, w_, 0, w, h_));
                itemFrames.add(new ItemFrame(3, w, h_, w_, h));
                break;
            // Left third split one third over two thirds, right two thirds split two thirds over
            // one third; for 900 by 900 the big cell is (300, 0, 600, 600).
            case 43:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                w_ = w * 2f;
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(1, w, 0, w_, h_));
                itemFrames.add(new ItemFrame(2, 0, h, w, h_));
                itemFrames.add(new ItemFrame(3, w, h_, w_, h));
                break;
            // Top row a third of the height split two thirds and one third; bottom row two thirds
            // high split one third and two thirds.
            case 44:
                w = width / 3f;
                w_ = w * 2f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, h));
                itemFrames.add(new ItemFrame(1, w_, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h, w, h * 2));
                itemFrames.add(new ItemFrame(3, w, h, w_, h * 2));
                break;
            // A grid whose columns are one third and two thirds wide and whose rows are one third
            // and two thirds high, listed in row-major order.
            case 45:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                w_ = w * 2f;
                itemFrames.add(new ItemFrame(1, w, 0, w_, h));
                itemFrames.add(new ItemFrame(2, 0, h, w, h * 2f));
                itemFrames.add(new ItemFrame(3, w, h, w_, h * 2f));
                break;
            // Same grid proportions as 45 but with the wide column on the left and the tall row at
            // the bottom; indices run down the left column, then down the right.
            case 46:
                w = width / 3f;
                w_ = w * 2f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, h));
                h_ = h * 2;
                itemFrames.add(new ItemFrame(1, 0, h, w_, h_));
                itemFrames.add(new ItemFrame(2, w_, 0, w, h));
                itemFrames.add(new ItemFrame(3, w_, h, w, h_));
                break;
            // Grid with the wide column on the left and the tall row on top; indices run down the
            // left column, then down the right.
            case 47:
                w = width / 3f;
                w_ = w * 2f;
                h = height / 3f;
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, h_));
                itemFrames.add(new ItemFrame(1, 0, h_, w_, h));
                itemFrames.add(new ItemFrame(2, w_, 0, w, h_));
                itemFrames.add(new ItemFrame(3, w_, h_, w, h));
                break;
            // Grid with tall row on top and wide column on the right, listed row by row.
            case 48:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h * 2));
                w_ = w * 2f;
                itemFrames.add(new ItemFrame(1, w, 0, w_, h * 2));
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(2, 0, h_, w, h));
                itemFrames.add(new ItemFrame(3, w, h_, w_, h));
                break;
            // Two rows of two cells, each a third of the height, above a full-width bottom third.
            case 49:
                w = width / 2f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h, w, h));
                itemFrames.add(new ItemFrame(3, w, h, w, h));
                itemFrames.add(new ItemFrame(4, 0, h * 2f, width, h));
                break;
            // Two small cells across the top-left, a large two-thirds cell below them, and the
            // right third split into halves; h_ is half the height here, not two thirds.
            case 50:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                w_ = w * 2f;
                itemFrames.add(new ItemFrame(2, 0, h, w_, h * 2));
                h_ = height / 2f;
                itemFrames.add(new ItemFrame(3, w_, 0, w, h_));
                itemFrames.add(new ItemFrame(4, w_, h_, w, h_));
                break;
            // Large two-thirds square top-left, two stacked cells in the right third, and a bottom
            // third split into halves. wi is declared here and not reused.
            case 51:
                w = width / 3f;
                w_ = w * 2f;
                h = height / 3f;
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, h_));
                itemFrames.add(new ItemFrame(1, w_, 0, w, h));
                itemFrames.add(new ItemFrame(2, w_, h, w, h));
                float wi = width / 2f;
                itemFrames.add(new ItemFrame(3, 0, h_, wi, h));
                itemFrames.add(new ItemFrame(4, wi, h_, wi, h));
                break;
            // h is reassigned mid-case from half the height to two thirds. For height 900 the left
            // halves are 450 tall, then frame 2 is 600 tall and frames 3 and 4 start at y 600 with
            // height 300.
            case 52:
                w = width / 3f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                w_ = w * 2f;
                h_ = height / 3f;
                h = h_ * 2f;
                itemFrames.add(new ItemFrame(2, w, 0, w_, h));
                itemFrames.add(new ItemFrame(3, w, h, w, h_));
                itemFrames.add(new ItemFrame(4, w_, h, w, h_));
                break;
            // Top third split into halves; below it a one-third-wide column with two cells and a
            // two-thirds-wide cell spanning the lower two thirds.
            case 53:
                w = width / 2f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                w_ = width / 3f;
                itemFrames.add(new ItemFrame(2, 0, h, w_, h));
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(3, 0, h_, w_, h));
                itemFrames.add(new ItemFrame(4, w_, h, w_ * 2f, h_));
                break;
            // Left half split into two rows, right half split into three rows.
            case 54:
                w = width / 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                h_ = height / 3f;
                itemFrames.add(new ItemFrame(2, w, 0, w, h_));
                itemFrames.add(new ItemFrame(3, w, h_, w, h_));
                itemFrames.add(new ItemFrame(4, w, h_ * 2f, w, h_));
                break;
            // Mirror of case 54: the two halves are on the right and keep indices 0 and 1; the
            // three thirds are on the left.
            case 55:
                w = width / 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, w, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, h, w, h));
                h_ = height / 3f;
                itemFrames.add(new ItemFrame(2, 0, 0, w, h_));
                itemFrames.add(new ItemFrame(3, 0, h_, w, h_));
                itemFrames.add(new ItemFrame(4, 0, h_ * 2f, w, h_));
                break;
            // Top half split into two columns, bottom half into three.
            case 56:
                w = width / 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                w_ = width / 3f;
                itemFrames.add(new ItemFrame(2, 0, h, w_, h));
                itemFrames.add(new ItemFrame(3, w_, h, w_, h));
                itemFrames.add(new ItemFrame(4, 2 * w_, h, w_, h));
                break;
            // Mirror of case 56 vertically: the two halves (indices 0 and 1) are on the bottom,
            // the three thirds on top.
            case 57:
                w = width / 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, h, w, h));
                itemFrames.add(new ItemFrame(1, w, h, w, h));
                w_ = width / 3f;
                itemFrames.add(new ItemFrame(2, 0, 0, w_, h));
                itemFrames.add(new ItemFrame(3, w_, 0, w_, h));
                itemFrames.add(new ItemFrame(4, 2 * w_, 0, w_, h));
                break;
            // Top row of three thirds, a two-thirds square below on the left, and two stacked
            // thirds on the right.
            case 58:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, 2 * w, 0, w, h));
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(3, 0, h, 2 * w, h_));
                itemFrames.add(new ItemFrame(4, 2 * w, h, w, h));
                itemFrames.add(new ItemFrame(5, 2 * w, h_, w, h));
                break;
            // Large two-thirds square top-left is index 3. Indices 0 and 1 are the bottom-left
            // thirds, 2, 4 and 5 run down the right column.
            case 59:
                h = height / 3f;
                h_ = h * 2f;
                w = width / 3f;
                itemFrames.add(new ItemFrame(0, 0, h_, w, h));
                itemFrames.add(new ItemFrame(1, w, h_, w, h));
                w_ = w * 2f;
                itemFrames.add(new ItemFrame(2, w_, 0, w, h));
                itemFrames.add(new ItemFrame(3, 0, 0, w_, h_));
                itemFrames.add(new ItemFrame(4, w_, h, w, h));
                itemFrames.add(new ItemFrame(5, w_, h_, w, h));
                break;
            // Large square sits top-right (index 3). Index 0 is the bottom-right cell, 1
            // bottom-middle, 2 top-left, 4 and 5 the lower left column.
            case 60:
                w = width / 3f;
                w_ = w * 2f;
                h = height / 3f;
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(0, w_, h_, w, h));
                itemFrames.add(new ItemFrame(1, w, h_, w, h));
                itemFrames.add(new ItemFrame(2, 0, 0, w, h));
                itemFrames.add(new ItemFrame(3, w, 0, w_, h_));
                itemFrames.add(new ItemFrame(4, 0, h, w, h));
                itemFrames.add(new ItemFrame(5, 0, h_, w, h));
                break;
            // Top row of three thirds, a two-thirds square bottom-right, and two stacked thirds in
            // the lower left column.
            case 61:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                w_ = w * 2f;
                itemFrames.add(new ItemFrame(2, w_, 0, w, h));
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(3, w, h, w_, h_));
                itemFrames.add(new ItemFrame(4, 0, h, w, h));
                itemFrames.add(new ItemFrame(5, 0, h_, w, h));
                break;
            // Grid two columns wide and three rows high, in row-major order.
            case 62:
                w = width / 2f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h, w, h));
                itemFrames.add(new ItemFrame(3, w, h, w, h));
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(4, 0, h_, w, h));
                itemFrames.add(new ItemFrame(5, w, h_, w, h));
                break;
            // Grid three columns wide and two rows high, in row-major order.
            case 63:
                w = width / 3f;
                w_ = w * 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, w_, 0, w, h));
                itemFrames.add(new ItemFrame(3, 0, h, w, h));
                itemFrames.add(new ItemFrame(4, w, h, w, h));
                itemFrames.add(new ItemFrame(5, w_, h, w, h));
                break;
            // Top half split into two, bottom half into four quarter-width cells. For width 800
            // the bottom cells start at x 0, 200, 400 and 600; w + w_ gives the last.
            case 64:
                w = width / 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                w_ = width / 4f;
                itemFrames.add(new ItemFrame(2, 0, h, w_, h));
                itemFrames.add(new ItemFrame(3, w_, h, w_, h));
                itemFrames.add(new ItemFrame(4, w, h, w_, h));
                itemFrames.add(new ItemFrame(5, w + w_, h, w_, h));
                break;
            // Right half split into two rows (indices 0 and 1), left half into four quarter-height
            // rows. The third strip starts at h (half the height) and the fourth at h + h_.
            case 65:
                w = width / 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, w, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, h, w, h));
                h_ = height / 4f;
                itemFrames.add(new ItemFrame(2, 0, 0, w, h_));
                itemFrames.add(new ItemFrame(3, 0, h_, w, h_));
                itemFrames.add(new ItemFrame(4, 0, h, w, h_));
                itemFrames.add(new ItemFrame(5, 0, h + h_, w, h_));
                break;
            // Left half split into two rows, right half into four quarter-height rows.
            case 66:
                w = width / 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                h_ = height / 4f;
                itemFrames.add(new ItemFrame(2, w, 0, w, h_));
                itemFrames.add(new ItemFrame(3, w, h_, w, h_));
                itemFrames.add(new ItemFrame(4, w, h, w, h_));
                itemFrames.add(new ItemFrame(5, w, h + h_, w, h_));
                break;
            // Bottom half split into two (indices 0 and 1), top half into four quarter-width
            // cells.
            case 67:
                w = width / 2f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, h, w, h));
                itemFrames.add(new ItemFrame(1, w, h, w, h));
                w_ = width / 4f;
                itemFrames.add(new ItemFrame(2, 0, 0, w_, h));
                itemFrames.add(new ItemFrame(3, w_, 0, w_, h));
                itemFrames.add(new ItemFrame(4, w, 0, w_, h));
                itemFrames.add(new ItemFrame(5, w + w_, 0, w_, h));
                break;
            // Six equal cells arranged as a pyramid, so parts of the canvas stay uncovered. For
            // 900 by 900: top (300,0), middle (150,300) and (450,300), bottom row at x 0, 300 and
            // 600 with y 600.
            case 68:
                w = width / 3f;
                h = height / 3f;
                w_ = width / 2f;
                itemFrames.add(new ItemFrame(0, w_ - w / 2f, 0, w, h));
                itemFrames.add(new ItemFrame(1, w_ - w, h, w, h));
                itemFrames.add(new ItemFrame(2, w_, h, w, h));
                itemFrames.add(new ItemFrame(3, 0, height - h, w, h));
                itemFrames.add(new ItemFrame(4, w, height - h, w, h));
                itemFrames.add(new ItemFrame(5, width - w, height - h, w, h));
                break;
            // Vertical mirror of case 68: the single cell is at the bottom centre and the row of
            // three at the top. The "0 +" adds nothing.
            case 69:
                w = width / 3f;
                h = height / 3f;
                w_ = width / 2f;
                itemFrames.add(new ItemFrame(0, w_ - w / 2f, 0 + height - h, w, h));
                itemFrames.add(new ItemFrame(1, w_ - w, h, w, h));
                itemFrames.add(new ItemFrame(2, w_, h, w, h));
                itemFrames.add(new ItemFrame(3, 0, 0, w, h));
                itemFrames.add(new ItemFrame(4, w, 0, w, h));
                itemFrames.add(new ItemFrame(5, width - w, 0, w, h));
                break;
            // Pyramid turned sideways. For 900 by 900 with h2 = 450: left cell (0,300), middle
            // pair (300,150) and (300,450), right column x 600 at y 0, 300 and 600, leaving gaps
            // in the middle column.
            case 70:
                w = width / 3f;
                h = height / 3f;
                float h2 = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, h2 - h / 2f, w, h));
                itemFrames.add(new ItemFrame(1, w, h2 - h, w, h));
                itemFrames.add(new ItemFrame(2, w, h2, w, h));
                itemFrames.add(new ItemFrame(3, 0 + width - w, 0, w, h));
                itemFrames.add(new ItemFrame(4, 0 + width - w, h, w, h));
                itemFrames.add(new ItemFrame(5, 0 + width - w, height - h, w, h));
                break;
            // Horizontal mirror of case 70: the single cell is at the right edge and the column of
            // three at x 0.
            case 71:
                w = width / 3f;
                h = height / 3f;
                h2 = height / 2f;
                itemFrames.add(new ItemFrame(0, 0 + width - w, h2 - h / 2f, w, h));
                itemFrames.add(new ItemFrame(1, w, h2 - h, w, h));
                itemFrames.add(new ItemFrame(2, w, h2, w, h));
                itemFrames.add(new ItemFrame(3, 0, 0, w, h));
                itemFrames.add(new ItemFrame(4, 0, h, w, h));
                itemFrames.add(new ItemFrame(5, 0, height - h, w, h));
                break;
            // Left column of three thirds; the remaining two thirds hold a two by two grid with
            // cells a third wide and half the height.
            case 72:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                itemFrames.add(new ItemFrame(2, 0, height - h, w, h));
                h_ = height / 2f;
                itemFrames.add(new ItemFrame(3, w, 0, w, h_));
                itemFrames.add(new ItemFrame(4, width - w, 0, w, h_));
                itemFrames.add(new ItemFrame(5, w, h_, w, h_));
                itemFrames.add(new ItemFrame(6, width - w, h_, w, h_));
                break;
            // Mirror of case 72: the three thirds are on the right. In the left grid, index 3 is
            // at x W/3 and index 4 at x 0, so indices run right to left.
            case 73:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, width - w, 0, w, h));
                itemFrames.add(new ItemFrame(1, width - w, h, w, h));
                itemFrames.add(new ItemFrame(2, width - w, height - h, w, h));
                h_ = height / 2f;
                itemFrames.add(new ItemFrame(3, w, 0, w, h_));
                itemFrames.add(new ItemFrame(4, 0, 0, w, h_));
                itemFrames.add(new ItemFrame(5, w, h_, w, h_));
                itemFrames.add(new ItemFrame(6, 0, h_, w, h_));
                break;
            // Top row of three thirds, then two rows split into halves; the middle row starts at h
            // and the bottom at height - h.
            case 74:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, width - w, 0, w, h));
                w_ = width / 2f;
                itemFrames.add(new ItemFrame(3, 0, h, w_, h));
                itemFrames.add(new ItemFrame(4, w_, h, w_, h));
                itemFrames.add(new ItemFrame(5, 0, height - h, w_, h));
                itemFrames.add(new ItemFrame(6, w_, height - h, w_, h));
                break;
            // Vertical mirror of case 74: the three thirds sit at the bottom as indices 0 to 2,
            // the halves above them.
            case 75:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, height - h, w, h));
                itemFrames.add(new ItemFrame(1, w, height - h, w, h));
                itemFrames.add(new ItemFrame(2, width - w, height - h, w, h));
                w_ = width / 2f;
                itemFrames.add(new ItemFrame(3, 0, h, w_, h));
                itemFrames.add(new ItemFrame(4, w_, h, w_, h));
                itemFrames.add(new ItemFrame(5, 0, 0, w_, h));
                itemFrames.add(new ItemFrame(6, w_, 0, w_, h));
                break;
            // Row of three, a full-width middle band, and another row of three, each a third of
            // the height.
            case 76:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, width - w, 0, w, h));
                itemFrames.add(new ItemFrame(3, 0, h, width, h));
                itemFrames.add(new ItemFrame(4, 0, height - h, w, h));
                itemFrames.add(new ItemFrame(5, w, height - h, w, h));
                itemFrames.add(new ItemFrame(6, width - w, height - h, w, h));
                break;
            // Two rows of three thirds above a full-width bottom third.
            case 77:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, width - w, 0, w, h));
                itemFrames.add(new ItemFrame(3, 0, h, w, h));
                itemFrames.add(new ItemFrame(4, w, h, w, h));
                itemFrames.add(new ItemFrame(5, width - w, h, w, h));
                itemFrames.add(new ItemFrame(6, 0, height - h, width, h));
                break;
            // A quarter-wide full-height column on the left, then a three by two grid of
            // quarter-wide half-height cells. w_ is two quarters and w3 three quarters of the
            // width, giving the grid's left edges.
            case 78:
                w = width / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, height));
                h = height / 2f;
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                w_ = width * 2f / 4f;
                itemFrames.add(new ItemFrame(2, w_, 0, w, h));
                float w3 = width * 3f / 4f;
                itemFrames.add(new ItemFrame(3, w3, 0, w, h));
                itemFrames.add(new ItemFrame(4, w, h, w, h));
                itemFrames.add(new ItemFrame(5, w_, h, w, h));
                itemFrames.add(new ItemFrame(6, w3, h, w, h));
                break;
            // Eight cells in three bands: three thirds on top, two halves in the middle, three
            // thirds at the bottom.
            case 79:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, width - w, 0, w, h));
                w_ = width / 2f;
                itemFrames.add(new ItemFrame(3, 0, h, w_, h));
                itemFrames.add(new ItemFrame(4, w_, h, w_, h));
                h_ = height - h;
                itemFrames.add(new ItemFrame(5, 0, h_, w, h));
                itemFrames.add(new ItemFrame(6, w, h_, w, h));
                itemFrames.add(new ItemFrame(7, width - w, h_, w, h));
                break;
            // Each quadrant of the canvas is split a different way. For 800 by 800: top-left two
            // columns (0,0) and (200,0) sized 200 by 400; top-right two rows at y 0 and 200;
            // bottom-left two rows at y 400 and 600; bottom-right two columns at x 400 and 600.
            case 80:
                w = width / 4f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                w_ = width / 2f;
                h_ = height / 4f;
                itemFrames.add(new ItemFrame(2, w_, 0, w_, h_));
                itemFrames.add(new ItemFrame(3, w_, h_, w_, h_));
                itemFrames.add(new ItemFrame(4, 0, h, w_, h_));
                itemFrames.add(new ItemFrame(5, 0, height - h_, w_, h_));
                itemFrames.add(new ItemFrame(6, w_, h, w, h));
                itemFrames.add(new ItemFrame(7, width - w, h, w, h));
                break;
            // Left and right columns each hold three thirds; the middle column holds two halves at
            // y 0 and h2.
            case 81:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                h_ = height - h;
                itemFrames.add(new ItemFrame(2, 0, h_, w, h));
                h2 = height / 2f;
                itemFrames.add(new ItemFrame(3, w, 0, w, h2));
                itemFrames.add(new ItemFrame(4, w, h2, w, h2));
                w_ = width - w;
                itemFrames.add(new ItemFrame(5, w_, 0, w, h));
                itemFrames.add(new ItemFrame(6, w_, h, w, h));
                itemFrames.add(new ItemFrame(7, w_, h_, w, h));
                break;
            // h_ is reused with two meanings. For 800 by 800: top row (0,0,400,200),
            // (400,0,200,200), (600,0,200,200); middle band two 400-square cells at y 200; bottom
            // row (0,600,200,200), (200,600,200,200), (400,600,400,200).
            case 82:
                w = width / 2f;
                h = height / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                w_ = width / 4f;
                itemFrames.add(new ItemFrame(1, w, 0, w_, h));
                itemFrames.add(new ItemFrame(2, width - w_, 0, w_, h));
                h_ = height / 2f;
                itemFrames.add(new ItemFrame(3, 0, h, w, h_));
                itemFrames.add(new ItemFrame(4, w, h, w, h_));
                h_ = height - h;
                itemFrames.add(new ItemFrame(5, 0, h_, w_, h));
                itemFrames.add(new ItemFrame(6, w_, h_, w_, h));
                itemFrames.add(new ItemFrame(7, w, h_, w, h));
                break;
            // For 800 by 800 the left column is listed bottom to top: (0,400,200,400),
            // (0,200,200,200), (0,0,200,200). The middle has two 400-square cells; the right
            // column lists (600,600), (600,400) and then the tall (600,0,200,400).
            case 83:
                h = height / 2f;
                w = width / 4f;
                itemFrames.add(new ItemFrame(0, 0, h, w, h));
                h_ = height / 4f;
                itemFrames.add(new ItemFrame(1, 0, h_, w, h_));
                itemFrames.add(new ItemFrame(2, 0, 0, w, h_));
                w_ = width / 2f;
                itemFrames.add(new ItemFrame(3, w, 0, w_, h));
                itemFrames.add(new ItemFrame(4, w, h, w_, h));
                itemFrames.add(new ItemFrame(5, width - w, height - h_, w, h_));
                itemFrames.add(new ItemFrame(6, width - w, h, w, h_));
                itemFrames.add(new ItemFrame(7, width - w, 0, w, h));
                break;
            // w first holds two thirds of the width and w_ half of that, forming a two by two
            // block of cells a quarter high in the top-left and a wide cell across the lower left
            // half. w and h are then reset to thirds for the right column.
            case 84:
                w = width * 2f / 3f;
                w_ = w / 2f;
                h = height / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, h));
                itemFrames.add(new ItemFrame(1, w_, 0, w_, h));
                itemFrames.add(new ItemFrame(2, 0, h, w_, h));
                itemFrames.add(new ItemFrame(3, w_, h, w_, h));
                h_ = height / 2f;
                itemFrames.add(new ItemFrame(4, 0, h_, w, h_));
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(5, width - w, 0, w, h));
                itemFrames.add(new ItemFrame(6, width - w, h, w, h));
                itemFrames.add(new ItemFrame(7, width - w, height - h, w, h));
                break;
            // Four rows of two, each a quarter of the height; h_ moves from half the height to
            // height - h for the last row.
            case 85:
                w = width / 2f;
                h = height / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h, w, h));
                itemFrames.add(new ItemFrame(3, w, h, w, h));
                h_ = height / 2f;
                itemFrames.add(new ItemFrame(4, 0, h_, w, h));
                itemFrames.add(new ItemFrame(5, w, h_, w, h));
                h_ = height - h;
                itemFrames.add(new ItemFrame(6, 0, h_, w, h));
                itemFrames.add(new ItemFrame(7, w, h_, w, h));
                break;
            // Two rows of four quarter-wide cells; w3 = width - w gives the last column's left
            // edge.
            case 86:
                w = width / 4f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                w_ = width / 2f;
                itemFrames.add(new ItemFrame(2, w_, 0, w, h));
                w3 = width - w;
                itemFrames.add(new ItemFrame(3, w3, 0, w, h));
                itemFrames.add(new ItemFrame(4, 0, h, w, h));
                itemFrames.add(new ItemFrame(5, w, h, w, h));
                itemFrames.add(new ItemFrame(6, w_, h, w, h));
                itemFrames.add(new ItemFrame(7, w3, h, w, h));
                break;
            // Three by three grid with a wide middle column and tall middle row: columns W/4, W/2,
            // W/4 and rows H/4, H/2, H/4.
            case 87:
                w = width / 4f;
                h = height / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                w_ = width / 2f;
                itemFrames.add(new ItemFrame(1, w, 0, w_, h));
                w3 = width - w;
                itemFrames.add(new ItemFrame(2, w3, 0, w, h));
                h_ = height / 2f;
                itemFrames.add(new ItemFrame(3, 0, h, w, h_));
                itemFrames.add(new ItemFrame(4, w, h, w_, h_));
                itemFrames.add(new ItemFrame(5, w3, h, w, h_));
                h_ = height - h;
                itemFrames.add(new ItemFrame(6, 0, h_, w, h));
                itemFrames.add(new ItemFrame(7, w, h_, w_, h));
                itemFrames.add(new ItemFrame(8, w3, h_, w, h));
                break;
            // Top row of three thirds, each a quarter of the height, then three rows of halves
            // starting at H/4, H/2 and height - h.
            case 88:
                w = width / 3f;
                h = height / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, width - w, 0, w, h));
                w_ = width / 2f;
                itemFrames.add(new ItemFrame(3, 0, h, w_, h));
                itemFrames.add(new ItemFrame(4, w_, h, w_, h));
                itemFrames.add(new ItemFrame(5, 0, height / 2f, w_, h));
                itemFrames.add(new ItemFrame(6, w_, height / 2f, w_, h));
                itemFrames.add(new ItemFrame(7, 0, height - h, w_, h));
                itemFrames.add(new ItemFrame(8, w_, height - h, w_, h));
                break;
            // Nine cells around a central square. For 1200 by 1200: w = h = 900, w_ = 450, h_ =
            // 300, w3 = 300, h3 = 450; the centre cell is (300,300,600,600), with (0,0), (450,0),
            // (900,0), (0,300), (900,450), (0,750), (300,900) and (750,900) around it, tiling the
            // canvas.
            case 89:
                w = width * 3f / 4f;
                h = height * 3f / 4f;
                w_ = w / 2f;
                h_ = height / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, h_));
                itemFrames.add(new ItemFrame(1, w_, 0, w_, h_));
                w3 = width / 4f;
                float h3 = h / 2f;
                itemFrames.add(new ItemFrame(2, w, 0, w3, h3));
                itemFrames.add(new ItemFrame(3, 0, h_, w3, h3));
                itemFrames.add(new ItemFrame(4, w3, h_, w * 2f / 3f, h * 2f / 3f));
                itemFrames.add(new ItemFrame(5, w, h3, w3, h3));
                itemFrames.add(new ItemFrame(6, 0, height - h3, w3, h3));
                itemFrames.add(new ItemFrame(7, w3, height - h_, w_, h_));
                itemFrames.add(new ItemFrame(8, width - w_, height - h_, w_, h_));
                break;
            // A two-thirds-wide top-left cell half the height, two quarter-height cells on the
            // right beside it, then two rows of three thirds in the bottom half.
            case 90:
                w = width / 3f;
                h = height / 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w * 2f, h));
                h_ = height / 4f;
                itemFrames.add(new ItemFrame(1, width - w, 0, w, h_));
                itemFrames.add(new ItemFrame(2, width - w, h_, w, h_));
                w_ = width - w;
                itemFrames.add(new ItemFrame(3, 0, h, w, h_));
                itemFrames.add(new ItemFrame(4, w, h, w, h_));
                itemFrames.add(new ItemFrame(5, w_, h, w, h_));
                itemFrames.add(new ItemFrame(6, 0, height - h_, w, h_));
                itemFrames.add(new ItemFrame(7, w, height - h_, w, h_));
                itemFrames.add(new ItemFrame(8, w_, height - h_, w, h_));
                break;
            // Three by three grid of equal thirds in row-major order.
            case 91:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, width - w, 0, w, h));
                w_ = width - w;
                itemFrames.add(new ItemFrame(3, 0, h, w, h));
                itemFrames.add(new ItemFrame(4, w, h, w, h));
                itemFrames.add(new ItemFrame(5, w_, h, w, h));
                itemFrames.add(new ItemFrame(6, 0, height - h, w, h));
                itemFrames.add(new ItemFrame(7, w, height - h, w, h));
                itemFrames.add(new ItemFrame(8, w_, height - h, w, h));
                break;
            // Rows of three, two and four cells. w is reset to a quarter of the width for the
            // bottom row, and index 7 starts at w_ (half the width).
            case 92:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, width - w, 0, w, h));
                w_ = width / 2f;
                itemFrames.add(new ItemFrame(3, 0, h, w_, h));
                itemFrames.add(new ItemFrame(4, w_, h, w_, h));
                w = width / 4f;
                itemFrames.add(new ItemFrame(5, 0, height - h, w, h));
                itemFrames.add(new ItemFrame(6, w, height - h, w, h));
                itemFrames.add(new ItemFrame(7, w_, height - h, w, h));
                itemFrames.add(new ItemFrame(8, width - w, height - h, w, h));
                break;
            // Columns of three, two and four cells. h is reset to a quarter of the height for the
            // right column, whose third cell starts at h_ (half the height).
            case 93:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                itemFrames.add(new ItemFrame(2, 0, height - h, w, h));
                h_ = height / 2f;
                itemFrames.add(new ItemFrame(3, w, 0, w, h_));
                itemFrames.add(new ItemFrame(4, w, h_, w, h_));
                h = height / 4f;
                itemFrames.add(new ItemFrame(5, width - w, 0, w, h));
                itemFrames.add(new ItemFrame(6, width - w, h, w, h));
                itemFrames.add(new ItemFrame(7, width - w, h_, w, h));
                itemFrames.add(new ItemFrame(8, width - w, height - h, w, h));
                break;
            // Top two thirds is one full-width cell (index 1); the bottom third splits into index
            // 2 on the left and index 0 on the right.
            case 94:
                h = height / 3f;
                h_ = 2f * h;
                itemFrames.add(new ItemFrame(1, 0, 0, width, h_));
                w = width / 2f;
                itemFrames.add(new ItemFrame(2, 0, h_, w, h));
                itemFrames.add(new ItemFrame(0, w, h_, w, h));
                break;
            // Full-height left third, then a two by two grid in the remaining two thirds.
            case 95:
                w = width / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, height));
                h = height / 2f;
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                w_ = w * 2f;
                itemFrames.add(new ItemFrame(2, w_, 0, w, h));
                itemFrames.add(new ItemFrame(3, w, h, w, h));
                itemFrames.add(new ItemFrame(4, w_, h, w, h));
                break;
            // Top row two thirds and one third wide; below it two stacked cells in the left third
            // and a two-thirds square in the lower right.
            case 96:
                w = width / 3f;
                w_ = w * 2f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, h));
                itemFrames.add(new ItemFrame(1, w_, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h, w, h));
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(3, 0, h_, w, h));
                itemFrames.add(new ItemFrame(4, w, h, w_, h_));
                break;
            // Two small cells top-left, a tall right column two thirds high, a two-thirds square
            // lower left, and a small cell bottom-right. For 900 by 900: (0,0), (300,0),
            // (600,0,300,600), (0,300,600,600), (600,600,300,300).
            case 97:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                w_ = w * 2f;
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(2, w_, 0, w, h_));
                itemFrames.add(new ItemFrame(3, 0, h, w_, h_));
                itemFrames.add(new ItemFrame(4, w_, h_, w, h));
                break;
            // Two-thirds square top-left, two thirds-sized cells stacked on its right, and a
            // bottom row split one third and two thirds.
            case 98:
                w = width / 3f;
                w_ = w * 2f;
                h = height / 3f;
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w_, h_));
                itemFrames.add(new ItemFrame(1, w_, 0, w, h));
                itemFrames.add(new ItemFrame(2, w_, h, w, h));
                itemFrames.add(new ItemFrame(3, 0, h_, w, h));
                itemFrames.add(new ItemFrame(4, w, h_, w_, h));
                break;
            // Two halves a quarter high on top, a full-width middle band half the height, and two
            // halves a quarter high at the bottom.
            case 99:
                w = width / 2f;
                h = height / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h, width, height / 2f));
                h_ = height - h;
                itemFrames.add(new ItemFrame(3, 0, h_, w, h));
                itemFrames.add(new ItemFrame(4, w, h_, w, h));
                break;
            // Left column two thirds over one third, right column one third over two thirds. For
            // height 900 the left cells are 600 and 300 tall, the right ones 300 and 600.
            case 100:
                w = width / 2f;
                h = height / 3f;
                h_ = h * 2f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h_));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, 0, h_, w, h));
                itemFrames.add(new ItemFrame(3, w, h, w, h_));
                break;
            // Left and right columns each hold three thirds; the middle column is one full-height
            // cell.
            case 101:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                h_ = height - h;
                itemFrames.add(new ItemFrame(2, 0, h_, w, h));
                itemFrames.add(new ItemFrame(3, w, 0, w, height));
                w_ = width - w;
                itemFrames.add(new ItemFrame(4, w_, 0, w, h));
                itemFrames.add(new ItemFrame(5, w_, h, w, h));
                itemFrames.add(new ItemFrame(6, w_, h_, w, h));
                break;
            // Full-height left third, then two columns of three cells on the right.
            case 102:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, height));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, width - w, 0, w, h));
                itemFrames.add(new ItemFrame(3, w, h, w, h));
                itemFrames.add(new ItemFrame(4, width - w, h, w, h));
                itemFrames.add(new ItemFrame(5, w, height - h, w, h));
                itemFrames.add(new ItemFrame(6, width - w, height - h, w, h));
                break;
            // A full-width top third, then two rows of three thirds.
            case 103:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, width, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                itemFrames.add(new ItemFrame(2, w, h, w, h));
                w_ = width - w;
                itemFrames.add(new ItemFrame(3, w_, h, w, h));
                h_ = height - h;
                itemFrames.add(new ItemFrame(4, 0, h_, w, h));
                itemFrames.add(new ItemFrame(5, w, h_, w, h));
                itemFrames.add(new ItemFrame(6, w_, h_, w, h));
                break;
            // The full-height right column is index 2 and is added third; the rest is a three by
            // two grid of thirds on the left.
            case 104:
                w = width / 3f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, width - w, 0, w, height));
                itemFrames.add(new ItemFrame(3, 0, h, w, h));
                itemFrames.add(new ItemFrame(4, w, h, w, h));
                itemFrames.add(new ItemFrame(5, 0, height - h, w, h));
                itemFrames.add(new ItemFrame(6, w, height - h, w, h));
                break;
            // w is a quarter of the width. Two by two block of small cells top-left, a half-wide
            // cell two thirds high top-right, and four quarter-wide cells across the bottom third.
            case 105:
                w = width / 4f;
                h = height / 3f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                w_ = width / 2f;
                itemFrames.add(new ItemFrame(2, w_, 0, w_, h * 2f));
                itemFrames.add(new ItemFrame(3, 0, h, w, h));
                itemFrames.add(new ItemFrame(4, w, h, w, h));
                h_ = height - h;
                itemFrames.add(new ItemFrame(5, 0, h_, w, h));
                itemFrames.add(new ItemFrame(6, w, h_, w, h));
                itemFrames.add(new ItemFrame(7, w_, h_, w, h));
                itemFrames.add(new ItemFrame(8, width - w, h_, w, h));
                break;
            // Two rows of three thirds a quarter high; below them the left column holds two more
            // quarter cells (indices 6 and 8) and a two-thirds-wide cell fills the bottom-right
            // half (index 7).
            case 106:
                w = width / 3f;
                h = height / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, w, 0, w, h));
                itemFrames.add(new ItemFrame(2, width - w, 0, w, h));
                itemFrames.add(new ItemFrame(3, 0, h, w, h));
                itemFrames.add(new ItemFrame(4, w, h, w, h));
                itemFrames.add(new ItemFrame(5, width - w, h, w, h));
                itemFrames.add(new ItemFrame(6, 0, height / 2f, w, h));
                itemFrames.add(new ItemFrame(7, w, height / 2f, w * 2f, height / 2f));
                itemFrames.add(new ItemFrame(8, 0, height - h, w, h));
                break;
            // Left column of four quarter-height cells, middle column of two halves; h is then
            // reset to a third so the right column holds three cells.
            case 107:
                w = width / 3f;
                h = height / 4f;
                itemFrames.add(new ItemFrame(0, 0, 0, w, h));
                itemFrames.add(new ItemFrame(1, 0, h, w, h));
                itemFrames.add(new ItemFrame(2, 0, height / 2f, w, h));
                itemFrames.add(new ItemFrame(3, 0, height - h, w, h));
                itemFrames.add(new ItemFrame(4, w, 0, w, height / 2f));
                itemFrames.add(new ItemFrame(5, w, height / 2f, w, height / 2f));
                h = height / 3f;
                itemFrames.add(new ItemFrame(6, width - w, 0, w, h));
                itemFrames.add(new ItemFrame(7, width - w, h, w, h));
                itemFrames.add(new ItemFrame(8, width - w, height - h, w, h));
                break;
        }
        // Returns the list built above, empty when the layout number matched no case.
        return itemFrames;
    }
}
