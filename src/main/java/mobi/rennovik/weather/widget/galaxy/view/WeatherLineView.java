/*
 * Draws one day's column of a temperature chart: a high and a low point at the horizontal centre,
 * each with a value label, straight lines from each point to both edges, a shaded band between the
 * high and low lines, and a shaded area below the low line. setData supplies three values per line
 * (left edge, centre, right edge), and setRange supplies the shared temperature scale. Attributes
 * are read before the paints are built, because the paints use the text size, colours and line
 * width. Both arrays must be set before the first draw, since onDraw reads their indexes 0 to 2.
 */
package mobi.rennovik.weather.widget.galaxy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import mobi.rennovik.weather.widget.galaxy.AttrIds;
import mobi.rennovik.weather.widget.galaxy.R;
import mobi.rennovik.weather.widget.galaxy.utils.DisplayUtils;

public class WeatherLineView extends View {

    /**
     * These dp counts are only defaults; readAttributes replaces them with pixel sizes.
     */
    private int textSize = 16;
    private int highColor;
    private int lowColor;
    private int dotRadius = 2;
    private int lineWidth = 1;
    private int padding = 5;

    /**
     * Taken from the high label paint and used for both labels, which share one text size.
     */
    private Paint.FontMetrics fontMetrics;
    private float rangeMin;
    private float rangeMax;

    private float[] highTemps;
    private float[] lowTemps;

    private Paint highDotPaint;
    private Paint lowDotPaint;
    private Paint highLinePaint;
    private Paint lowLinePaint;
    private Paint highAreaPaint;
    private Paint lowAreaPaint;
    private Path highAreaPath;
    private Path lowAreaPath;
    private TextPaint highTextPaint;
    private TextPaint lowTextPaint;
    LinearGradient highGradient;
    LinearGradient lowGradient;

    public WeatherLineView(Context context) {
        super(context);
        readAttributes(context, null);
        initPaints();
    }

    public WeatherLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    public WeatherLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initPaints();
    }

    private float valueToY(float value) {
        // The plot height is the view height minus two label heights and two paddings. Example:
        // height 200, labels 20 and padding 5 give 150; with a range of 0 to 30, a value of 10
        // maps to 50, and onDraw subtracts that from its bottom of 175 to get y = 125. rangeMax
        // must be greater than rangeMin, since their difference is the divisor.
        float diff = rangeMax - rangeMin;
        int lableHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        float height = getHeight() - 2 * lableHeight - 2 * padding;
        return height * (value - rangeMin) / diff;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = measureDimension(widthMode, widthSize, 0);
        int height = measureDimension(heightMode, heightSize, 1);

        setMeasuredDimension(width, height);
    }

    private int measureDimension(int mode, int specSize, int index) {
        int result;
        // EXACTLY uses the parent's size. Otherwise the natural width is 65dp and the natural
        // height is two label heights plus an 80dp plot plus paddings; AT_MOST caps these, and
        // UNSPECIFIED uses them as they are.
        if (mode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (index == 0) {
                // Width
                result = DisplayUtils.dpToPx(getContext(), 65) + getPaddingLeft()
                        + getPaddingRight();
            } else {
                // Height
                int textHeight = (int) (fontMetrics.bottom - fontMetrics.top);
                result = 2 * textHeight + DisplayUtils.dpToPx(getContext(), 80) + getPaddingTop()
                        + getPaddingBottom() + 2 * padding;
            }
            if (mode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private void initPaints() {
        highTextPaint = new TextPaint();
        highTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        highTextPaint.setTextSize(textSize);
        highTextPaint.setColor(highColor);

        // Font metrics are read once, after the text size is set, and reused for layout and
        // drawing.
        fontMetrics = highTextPaint.getFontMetrics();


        lowTextPaint = new TextPaint();
        lowTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        lowTextPaint.setTextSize(textSize);
        lowTextPaint.setColor(lowColor);

        highDotPaint = new Paint();
        highDotPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        highDotPaint.setColor(highColor);
        highDotPaint.setStyle(Paint.Style.FILL);

        lowDotPaint = new Paint();
        lowDotPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        lowDotPaint.setColor(lowColor);
        lowDotPaint.setStyle(Paint.Style.FILL);

        highLinePaint = new Paint();
        highLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        highLinePaint.setColor(highColor);
        highLinePaint.setStrokeWidth(lineWidth);

        lowLinePaint = new Paint();
        lowLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        lowLinePaint.setColor(lowColor);
        lowLinePaint.setStrokeWidth(lineWidth);

        highAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highAreaPaint.setStyle(Paint.Style.FILL);

        lowAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lowAreaPaint.setStyle(Paint.Style.FILL);

        highAreaPath = new Path();
        lowAreaPath = new Path();

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.Styleable.WeatherLineView);
        // Each default is the field's dp value converted to pixels; the int cast drops fractions.
        textSize = (int) typedArray.getDimension(R.styleable.WeatherLineView_textSize,
                DisplayUtils.dpToPx(context, textSize));
        highColor = typedArray.getColor(R.styleable.WeatherLineView_highColor,
                getResources().getColor(R.color.daily_forecast_high));

        lowColor = typedArray.getColor(R.styleable.WeatherLineView_lowColor,
                getResources().getColor(R.color.daily_forecast_low));
        lineWidth = (int) typedArray.getDimension(R.styleable.WeatherLineView_lineWidth,
                DisplayUtils.dpToPx(context, lineWidth));
        dotRadius = (int) typedArray.getDimension(R.styleable.WeatherLineView_dotRadius,
                DisplayUtils.dpToPx(context, dotRadius));
        padding = (int) typedArray.getDimension(R.styleable.WeatherLineView_padding,
                DisplayUtils.dpToPx(context, padding));

        typedArray.recycle();
    }

    /**
     * Stores the scale used by valueToY. The adapter passes the same range to every cell, so
     * heights line up across cells.
     */
    public void setRange(int min, int max) {
        rangeMin = min;
        rangeMax = max;

        invalidate();
    }

    public void setData(float[] lowTemp, float[] highTemp){
        this.lowTemps = lowTemp;
        this.highTemps = highTemp;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float viewCenterX = getWidth() / 2;
        final float lableHeight = fontMetrics.bottom - fontMetrics.top;
        // The plot's baseline sits one label height and one padding above the bottom, leaving room
        // for the low label.
        final float bottom = getHeight() - lableHeight - padding;

        float yMid = bottom - valueToY(lowTemps[1]);
        // The int cast truncates toward zero: 23.6 gives "23°" and -2.7 gives "-2°".
        String text = (int) lowTemps[1] + "°";
        float textWidth = lowTextPaint.measureText(text);

        float textX = getWidth() / 2 - textWidth / 2;
        // fontMetrics.top is negative, so subtracting it puts the low label's baseline below the
        // point by the text's top extent plus padding.
        float textY = yMid - fontMetrics.top + padding;


        float yLeft = bottom - valueToY(lowTemps[0]);
        float yRight = bottom - valueToY(lowTemps[2]);


        float yMidh = bottom - valueToY(highTemps[1]);
        String texth = (int) highTemps[1] + "°";
        float textWidthh = highTextPaint.measureText(texth);

        float textXh = getWidth() / 2 - textWidthh / 2;
        // The high label sits above its point: its baseline is raised by the descent plus padding,
        // so the text clears the dot.
        float textYh = yMidh - fontMetrics.bottom - padding;
        canvas.drawText(texth, textXh, textYh, highTextPaint);


        float yLefth = bottom - valueToY(highTemps[0]);
        float yRighth = bottom - valueToY(highTemps[2]);

        // band between the high and the low line
        highAreaPath.reset();
        // The band runs down the left edge from the high line to the low line, along the low line
        // through the centre, up the right edge, and back along the high line.
        highAreaPath.moveTo(0f, yLefth);
        highAreaPath.lineTo(0f, yLeft);
        highAreaPath.lineTo(getWidth() / 2, yMid);
        highAreaPath.lineTo(getWidth(), yRight);
        highAreaPath.lineTo(getWidth(), yRighth);
        highAreaPath.lineTo(getWidth() / 2, yMidh);
        highAreaPath.close();

        float minValue = Math.max(yLefth, yMidh);
        if (minValue > yRighth) {
        }
        // minValue ends as the smallest of yLeft, yMid and yRight, which is the highest point of
        // the low line on screen and the end of the band gradient.
        minValue = Math.min(yLeft, yMid);
        if (minValue < yRight) {

        } else {
            minValue = yRight;
        }

        int highStartColor = 0x33FFE3AC;
        int highEndColor = 0x0DC68323;
        // The gradient runs vertically from the centre high point to that low-line point; CLAMP
        // keeps the end colours beyond it.
        highGradient = new LinearGradient(0f, yMidh, 0f, minValue, highStartColor, highEndColor, LinearGradient.TileMode.CLAMP);
        highAreaPaint.setShader(highGradient);
        canvas.drawPath(highAreaPath, highAreaPaint);

        canvas.drawCircle(viewCenterX, yMidh, dotRadius, highDotPaint);

        canvas.drawLine(0, yLefth, viewCenterX, yMidh, highLinePaint);
        canvas.drawLine(viewCenterX, yMidh, getWidth(), yRighth, highLinePaint);

        // area below the low line
        lowAreaPath.reset();
        // The low area goes from the left low point down to the bottom corners, up to the right
        // low point and back to the centre; filling closes the path to its start.
        lowAreaPath.moveTo(0f, yLeft);
        lowAreaPath.lineTo(0f, getHeight());
        lowAreaPath.lineTo(getWidth(), getHeight());
        lowAreaPath.lineTo(getWidth(), yRight);
        lowAreaPath.lineTo(getWidth() / 2, yMid);


        int lowStartColor = 0x33ACFFF5;
        int lowEndColor = 0x0023C6B2;
        // This gradient spans from the centre low point to the bottom of the view.
        lowGradient = new LinearGradient(0f, yMid, 0f, getHeight(), lowStartColor, lowEndColor, LinearGradient.TileMode.CLAMP);
        lowAreaPaint.setShader(lowGradient);
        canvas.drawPath(lowAreaPath, lowAreaPaint);
        canvas.drawCircle(viewCenterX, yMid, dotRadius, lowDotPaint);

        canvas.drawText(text, textX, textY, lowTextPaint);

        // The low lines are drawn last, on top of both shaded areas.
        canvas.drawLine(0, yLeft, viewCenterX, yMid, lowLinePaint);
        canvas.drawLine(viewCenterX, yMid, getWidth(), yRight, lowLinePaint);
    }
}
