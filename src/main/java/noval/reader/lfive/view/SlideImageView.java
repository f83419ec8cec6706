package noval.reader.lfive.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * Slider puzzle picture: a piece is cut out at a random place, leaving a dark gap, and drawn again
 * at the slider's place on the same row. Positions are fractions of the view's width.
 */
public class SlideImageView extends ImageView {

    /** Piece size as a fraction of the view's width and height. */
    private static final float PIECE_W = 0.2f;
    private static final float PIECE_H = 0.35f;

    private final Random random = new Random();
    private final Paint gapPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    /** Left edge of the gap, at least a piece away from the start. */
    private float gapX;
    private float gapY;
    /** Slider position 0..1; the piece's left edge is move * (1 - PIECE_W). */
    private double move;

    public SlideImageView(Context context) {
        this(context, null);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        gapPaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
        pickPlace();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        pickPlace();
        super.setImageBitmap(bm);
    }

    public void setMove(double move) {
        this.move = Math.max(0, Math.min(1, move));
        invalidate();
    }

    /** True when the piece's left edge is within tolerance (a fraction of the width) of the gap's. */
    public boolean isTrue(double tolerance) {
        return Math.abs(pieceX() - gapX) <= tolerance;
    }

    /** A new random place for the gap, and the piece back at the start. */
    public void setReDraw() {
        pickPlace();
        move = 0;
        invalidate();
    }

    private void pickPlace() {
        gapX = PIECE_W + 0.1f + random.nextFloat() * (1 - 2 * PIECE_W - 0.1f);
        gapY = random.nextFloat() * (1 - PIECE_H);
    }

    private float pieceX() {
        return (float) (move * (1 - PIECE_W));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (bitmap == null || w == 0 || h == 0) return;
        RectF gap = new RectF(gapX * w, gapY * h, (gapX + PIECE_W) * w, (gapY + PIECE_H) * h);
        canvas.drawRect(gap, gapPaint);
        float sx = bitmap.getWidth() / (float) w;
        float sy = bitmap.getHeight() / (float) h;
        Rect src = new Rect(Math.round(gap.left * sx), Math.round(gap.top * sy),
                Math.round(gap.right * sx), Math.round(gap.bottom * sy));
        RectF piece = new RectF(gap);
        piece.offsetTo(pieceX() * w, gap.top);
        canvas.drawBitmap(bitmap, src, piece, piecePaint);
        canvas.drawRect(piece, borderPaint);
    }
}
