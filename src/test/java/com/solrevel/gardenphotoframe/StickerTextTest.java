/*
 * Exercises the sticker and text tools of MainActivity through the touch and click helpers shared
 * from EditorTest. Stickers are found on screen by a colour sampled from their drawable, so moves,
 * pinches and selection are checked by where that colour ends up. The text test drives the style
 * dialog, then checks the sticker that its OK button adds and the tab's highlight.
 */
package com.solrevel.gardenphotoframe;

import static com.solrevel.gardenphotoframe.EditorTest.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import com.solrevel.gardenphotoframe.sticker.StickerView;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {
    static int colour(MainActivity a, int i) {
        // Takes pixel (32, 32) of drawable "sticker" + i as the colour by which that sticker's
        // drawn area is found.
        return BitmapFactory.decodeResource(a.getResources(), a.getDrawableId("sticker" + i)).getPixel(32, 32);
    }

    // one finger on r's centre, the other moves from offset x1,y1 to x2,y2
    static void pinch(View m, Rect r, float x1, float y1, float x2, float y2) {
        // The first finger goes down alone, the second joins with PDOWN, and a single MOVE carries
        // it; the tests read scale from the change in finger distance and rotation from the change
        // in angle.
        touch(m, DOWN, r.centerX(), r.centerY());
        touch(m, PDOWN, r.centerX(), r.centerY(), r.centerX() + x1, r.centerY() + y1);
        touch(m, MOVE, r.centerX(), r.centerY(), r.centerX() + x2, r.centerY() + y2);
    }

    /**
     * Throws ClassCastException unless the background is a plain colour.
     */
    static int bg(View v) { return ((ColorDrawable) v.getBackground()).getColor(); }

    @Test
    public void stickerTapAddsActiveStickerThatMovesComesToFrontAndDeletes() {
        MainActivity a = openLoaded();
        View tab = a.findViewById(R.id.ivSticker), panel = a.findViewById(R.id.ll_bottomview);
        click(tab);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = a.findViewById(R.id.rv_sticker);
        // There are 76 stickers; child 1 shows drawable sticker1 and child 0 shows sticker0,
        // matching colour(a, 1) and colour(a, 0).
        assertEquals(76, list.getAdapter().getItemCount());
        click(list.getChildAt(1));
        StickerView s = a.activeSticker;
        ViewGroup m = a.mainLayout;
        int c = colour(a, 1);
        assertSame(m, s.getParent());
        assertSame(s, a.stickerViews.get(0));
        assertTrue(inEdit(s));
        // Each drag starts with a new DOWN at the current centre, so each offset counts from where
        // the last drag left the sticker; 1 px of rounding is allowed.
        for (int[] d : new int[][]{{-30, 20}, {10, -40}}) {
            Rect r = box(s, c);
            touch(m, DOWN, r.centerX(), r.centerY());
            touch(m, MOVE, r.centerX() + d[0], r.centerY() + d[1]);
            assertEquals(r.left + d[0], box(s, c).left, 1);
            assertEquals(r.top + d[1], box(s, c).top, 1);
        }
        Rect r = box(s, c);
        // The second finger keeps its distance of 40 but turns 45 degrees, since 28.28 is 40 /
        // sqrt(2). The expected width times sqrt(2) is the upright bounding width of a square
        // turned 45 degrees.
        pinch(m, r, 40, 0, 28.28f, 28.28f);
        assertEquals(r.width() * Math.sqrt(2), box(s, c).width(), 4);
        // From 80 to 40 the distance halves with no turn, so the box halves; both pinches allow 4
        // px.
        pinch(m, r = box(s, c), 80, 0, 40, 0);
        assertEquals(r.width() / 2f, box(s, c).width(), 4);
        r = box(s, c);
        // Adding a second sticker makes it active and takes edit mode away from the first.
        click(list.getChildAt(0));
        StickerView t = a.activeSticker;
        assertSame(t, a.stickerViews.get(1));
        assertNotNull(box(t, colour(a, 0)));
        assertTrue(inEdit(t));
        assertFalse(inEdit(s));
        // Drags t, which the touch at (160, 141) hits, to x 280 and clear of s, so each later
        // touch hits only one sticker.
        touch(m, DOWN, 160, 141);
        touch(m, MOVE, 280, 141);
        // Touching a sticker selects it and moves its view to the top of mainLayout.
        touch(m, DOWN, r.centerX(), r.centerY());
        assertTrue(inEdit(s));
        assertFalse(inEdit(t));
        assertSame(s, m.getChildAt(m.getChildCount() - 1));
        touch(m, DOWN, 280, 141);
        assertSame(t, m.getChildAt(m.getChildCount() - 1));
        assertFalse(inEdit(s));
        Rect tr = box(t, colour(a, 0));
        // A touch just outside the top-left corner of t's drawn box removes t from both the layout
        // and stickerViews.
        touch(m, DOWN, tr.left - 4, tr.top - 4);
        assertNull(t.getParent());
        assertEquals(Collections.singletonList(s), a.stickerViews);
        tab.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void textDialogStylesTextAndOkAddsSticker() {
        MainActivity a = openLoaded();
        View tab = a.findViewById(R.id.ivText);
        click(tab);
        MainActivity.TextDialog d = (MainActivity.TextDialog) ShadowDialog.getLatestDialog();
        // Back must not dismiss the text dialog.
        d.onBackPressed();
        assertTrue(d.isShowing());
        EditText in = d.textInput;
        Spinner fonts = d.findViewById(R.id.buttonchange);
        // The spinner shows the names, while fontcategory gives the asset file loaded for each
        // position.
        String[] names = {"DejaVuSans", "DejaVuSerif", "DejaVuSansMono"}, files = a.getResources().getStringArray(R.array.fontcategory);
        for (int i = 0; i < 3; i++)
            assertEquals(names[i], ((TextView) fonts.getAdapter().getView(i, null, fonts)).getText().toString());
        Paint p = new Paint();
        // The input's typeface is compared with one built from the same asset and size by the
        // width of "iiWW"; p keeps files[2], so the style buttons below must keep that family.
        for (int i : new int[]{1, 2}) {
            fonts.setSelection(i);
            idle();
            p.setTypeface(Typeface.createFromAsset(a.getAssets(), "fonts/" + files[i]));
            p.setTextSize(in.getTextSize());
            assertEquals(p.measureText("iiWW"), in.getPaint().measureText("iiWW"), 0.01);
        }
        // Pairs of a button and its expected Typeface style: 1 BOLD, 2 ITALIC, 3 BOLD_ITALIC, 0
        // NORMAL.
        for (int[] st : new int[][]{{R.id.textstypebold, 1}, {R.id.textstypeitalik, 2}, {R.id.textstypebolditalik, 3}, {R.id.textstypenormal, 0}}) {
            d.findViewById(st[0]).performClick();
            assertEquals(st[1], in.getTypeface().getStyle());
            assertEquals(p.measureText("iiWW"), in.getPaint().measureText("iiWW"), 0.01);
        }
        for (int[] al : new int[][]{{R.id.alignleft, Gravity.LEFT}, {R.id.acenter, Gravity.CENTER_HORIZONTAL}, {R.id.aright, Gravity.RIGHT}}) {
            d.findViewById(al[0]).performClick();
            // The mask keeps only the horizontal part, since the input may also carry a vertical
            // gravity.
            assertEquals(al[1], in.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        for (int[] sw : new int[][]{{9, Color.BLUE}, {5, Color.GREEN}}) {
            // Opens the colour picker; the swatch at child index sw[0] of the custom view's first
            // child must give colour sw[1] once the positive button confirms it.
            click(d.findViewById(R.id.imgtextcolor));
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.custom)).getChildAt(0)).getChildAt(sw[0]).performClick();
            click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(sw[1], in.getCurrentTextColor());
        }
        SeekBar size = d.findViewById(R.id.seekbarbrightness);
        assertEquals(25, size.getProgress());
        // The progress value is used directly as the size that getTextSize reports, e.g. 12 gives
        // 12, starting from 25.
        for (int sz : new int[]{12, 90}) {
            size.setProgress(sz);
            assertEquals(sz, in.getTextSize(), 0.01);
        }
        // OK on empty input only toasts and keeps the dialog open.
        d.okButton.performClick();
        assertEquals("Please write text.", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        in.setText("Hi");
        // Lets the text change reach the dialog before OK is clicked.
        idle();
        click(d.okButton);
        assertFalse(d.isShowing());
        StickerView s = a.activeSticker;
        assertEquals(1, a.stickerViews.size());
        assertSame(s, a.stickerViews.get(0));
        assertTrue(inEdit(s));
        // The new sticker is drawn in the last colour chosen, green.
        assertNotNull(box(s, Color.GREEN));
        int white = a.getResources().getColor(R.color.white);
        // The tab is white while the dialog is closed and accent while it is open, then white
        // again after cancel, which adds no sticker.
        assertEquals(white, bg(tab));
        click(tab);
        assertEquals(a.getResources().getColor(R.color.colorAccent), bg(tab));
        MainActivity.TextDialog d2 = (MainActivity.TextDialog) ShadowDialog.getLatestDialog();
        d2.cancelButton.performClick();
        assertFalse(d2.isShowing());
        assertEquals(white, bg(tab));
        assertEquals(1, a.stickerViews.size());
    }
}
