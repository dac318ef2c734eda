/*
 * Draws a drop bitmap stretched over the view's padded area in two tints, so a bottom share of its
 * height, given as a percent, shows the empty color and the rest the filled color. The
 * constructors read the colors and starting percent, then initPaints decodes the bitmap and builds
 * one paint per color. onDraw paints the whole drop with the filled paint and repaints the lower
 * band with the empty paint.
 */
package mobi.rennovik.weather.widget.galaxy.cards.rain;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import mobi.rennovik.weather.widget.galaxy.AttrIds;
import mobi.rennovik.weather.widget.galaxy.R;

public class DropView extends View {

    private static final int defaultFilledColor = Color.parseColor("#E1E5E8");

    private static final int defaultEmptyColor = Color.parseColor("#BCC7D4");


    private Paint filledPaint;
    private ColorFilter filledColorFilter;

    private Paint emptyPaint;
    private ColorFilter emptyColorFilter;

    private Bitmap dropBitmap;


    private int filledColor = defaultFilledColor;
    private int emptyColor = defaultEmptyColor;

    /**
     * Share of the drop's height, counted from the bottom, that onDraw repaints with the empty
     * paint.
     */
    private float percent = 0.0f;

    public DropView(Context context) {
        super(context);
        initPaints();
    }

    public DropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.Styleable.DropView);
        filledColor = typedArray.getColor(R.styleable.DropView_filledColor, defaultFilledColor);
        emptyColor = typedArray.getColor(R.styleable.DropView_emptyColor, defaultEmptyColor);
        // Stored as given; only setPrecent clamps to 0..100.
        percent = typedArray.getFloat(R.styleable.DropView_percent, 0.0f);

        typedArray.recycle();

        initPaints();
    }

    private void initPaints() {
        dropBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_dropview);
        //filled
        filledColorFilter = new LightingColorFilter(dropBitmap.getPixel(0, 0), filledColor);

        filledPaint = new Paint();
        filledPaint.setFilterBitmap(true);
        filledPaint.setColorFilter(filledColorFilter);
        filledPaint.setStyle(Paint.Style.FILL);

        //empty
        emptyColorFilter = new LightingColorFilter(dropBitmap.getPixel(0, 0), emptyColor);

        emptyPaint = new Paint();
        emptyPaint.setFilterBitmap(true);
        emptyPaint.setColorFilter(emptyColorFilter);
        emptyPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int width = getWidth() - paddingLeft - paddingRight;
        int height = getHeight() - paddingTop - paddingBottom;

        canvas.translate(paddingLeft, paddingTop);

        int bitmapWidth = dropBitmap.getWidth();
        int bitmapHeight = dropBitmap.getHeight();

        Matrix matrix = new Matrix();
        // Each axis is scaled separately so the bitmap fills the padded area exactly; the aspect
        // ratio is not kept.
        matrix.setScale((float) width / (float) bitmapWidth, (float) height / (float) bitmapHeight);

        canvas.drawBitmap(dropBitmap, matrix, filledPaint);

        // clip away the band above the level and draw the rest with the second paint
        canvas.save();
        // Worked example: height 200 and percent 30 give top = 200 * 0.7 = 140, so rows 140 to 200
        // are repainted; percent 100 gives top 0 and repaints the whole drop, percent 0 gives top
        // 200 and repaints nothing.
        int top = (int) (height * (1 - percent / 100.0f));
        canvas.clipRect(new Rect(0, 0, width, top), Region.Op.DIFFERENCE);
        canvas.drawBitmap(dropBitmap, matrix, emptyPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Clamps so -5 becomes 0 and 130 becomes 100, then invalidates so onDraw runs with the new
     * level.
     */
    public void setPrecent(float percent) {
        if (percent < 0)
            this.percent = 0;
        else if (percent > 100) {
            this.percent = 100;
        } else this.percent = percent;

        invalidate();
    }
}
