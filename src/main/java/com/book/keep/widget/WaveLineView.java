/*
 * Draws a smoothed line chart with a gradient fill. setData stores parallel label and value lists,
 * and each onDraw recomputes the point coordinates before layering vertical bars, horizontal grid
 * lines, the filled curve, the x labels, a marker dot and a price bubble at the largest value. X
 * positions are spread evenly across the width from PhoneInfo.getScreenWidth rather than the
 * measured view width. Y positions scale each value against the largest one, so that value touches
 * the chart top. All sizes are fixed in dp at construction.
 */
package com.book.keep.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.book.keep.R;
import com.book.keep.launch.os.AppRuntime;
import com.smart.scan.library.phone.PhoneInfo;
import com.smart.scan.library.util.EmptyCheckUtils;
import com.smart.scan.library.util.ktx.NumberFormatHelper;
import com.smart.scan.library.util.SmoothPathUtils;
import com.smart.scan.library.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WaveLineView extends View {


    //左右边距
    private int horizontalPadding;

    //折线宽度
    private int lineWidth;


    //图表Y方向起点坐标
    private int chartTop;

    //坐标值和图表的距离
    private int labelGap;
    private int labelHeight;
    //图表高度
    private int chartHeight;
    //虚线宽度
    private int strokeWidth;

    //坐标值大小
    private int labelTextSize;
    //坐标值基线坐标
    private int labelBaseline;
    //选中圆点半径
    private int dotRadius;

    //边缘阴影的width
    private int glowRadius;
    //提示框的偏移值
    private int bubbleOffset;
    //提示文本的大小
    private int tooltipTextSize;

    private int viewWidth;
    //曲线上各点的坐标
    private int[] pointX;
    private float[] pointY;
    //Y 点的最大值
    private double maxValue = Integer.MIN_VALUE;

    /**
     * Number of points, taken from the label list size; the value list is read at the same
     * indexes.
     */
    private int pointCount = 0;
    private List<Double> values = new ArrayList<>();
    private List<String> labels = new ArrayList<>();

    //背景渐变色
    private int gradientStart = 0xFFFFC44F;
    private int gradientEnd = 0x00000000;
    //线条颜色
    private int lineColor = 0xFFFF8E3B;
    //虚线颜色
    private int dashColor = 0xFFEBECEF;
    //字体颜色
    private int labelColor = 0xFF444444;

    //圆点的颜色
    private int dotColor = 0xFFFFFFFF;
    //边缘阴影开始渐变色
    private int glowStart = 0xFFFFC54F;
    //边缘阴影结束渐变色
    private int glowEnd = 0xFFFF8E3B;
    // 提示文本颜色
    private int tooltipColor = 0xFFFFFFFF;

    //画笔
    //1 折线画笔
    private Path linePath;
    private Paint linePaint;
    //2 背景画笔
    private Path fillPath;
    private Paint fillPaint;
    //3 虚线画笔
    private Paint dashPaint;

    //4 分割线画笔
    private Paint barPaint;
    //5 labels 画笔
    private Paint labelPaint;
    //6 dot 画笔
    private Paint dotPaint;
    //7 边缘阴影画笔
    private Paint glowPaint;
    //8 图片画笔
    private Paint bitmapPaint;

    //9 提示文本画笔
    private Paint tooltipPaint;

    /**
     * Pixel position of the largest value, where the dot and bubble are drawn.
     */
    private int selectedX;
    private float selectedY;

    /**
     * Bubble images pointing either way; the right-hand one also supplies the width used to choose
     * between them.
     */
    private Bitmap bubbleRight;
    private Bitmap bubbleLeft;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        horizontalPadding = DensityUtils.dp2px(10.0F);
        lineWidth = DensityUtils.dp2px(2.0F);

        /**
         * 1 计算上
         */
        chartTop = DensityUtils.dp2px(37.0F);
        //2 计算下
        labelGap = DensityUtils.dp2px(10.0F);
        labelHeight = DensityUtils.dp2px(14.0F);
        //3 计算height
        chartHeight = DensityUtils.dp2px(128.0F);

        strokeWidth = DensityUtils.dp2px(1.0F);
        labelTextSize = DensityUtils.dp2px(10.0F);
        dotRadius = DensityUtils.dp2px(6.0F);
        glowRadius = DensityUtils.dp2px(4.0F);
        bubbleOffset = DensityUtils.dp2px(30.0F);
        tooltipTextSize = DensityUtils.dp2px(13.0F);
        // Dashes are 6 px on and 3 px off.
        DashPathEffect dashEffect = new DashPathEffect(new float[]{6, 3}, 0);
        // The vertical fill gradient spans exactly the chart band, from gradientStart at the chart
        // top to fully transparent gradientEnd at its bottom.
        Shader gradient = new LinearGradient(0, chartTop, 0, chartTop + chartHeight, gradientStart, gradientEnd, Shader.TileMode.CLAMP);

        linePath = new Path();
        fillPath = new Path();
        // 初始化画笔


        /**
         * 1 折线画笔
         */
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        //设置折线端头的样式
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(lineColor);

        /**
         * 2 背景画笔
         */
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setShader(gradient);

        /**
         * 3  虚线画笔
         */
        dashPaint = new Paint();
        dashPaint.setColor(dashColor);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setPathEffect(dashEffect);


        /**
         *  4 竖直线画笔
         */
        barPaint = new Paint();
        barPaint.setColor(dashColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(strokeWidth);

        /**
         * 5 labelPaint
         */
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        /**
         * 6 dotPaint
         */
        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);

        /**
         * 7 边缘阴影画笔
         */
        glowPaint = new Paint();
        glowPaint.setStyle(Paint.Style.FILL);

        /**
         * 8 bitmapPaint
         */
        bitmapPaint = new Paint();

        /**
         * 9 提示文本画笔
         */
        tooltipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tooltipPaint.setColor(tooltipColor);
        tooltipPaint.setTextSize(tooltipTextSize);
        tooltipPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetricsInt fm = labelPaint.getFontMetricsInt();
        // Baseline that vertically centers label text in the labelHeight band below the gap. It
        // takes the band center minus half of (bottom + top), since top is negative and bottom
        // positive relative to the baseline.
        labelBaseline = chartTop + chartHeight + labelGap + labelHeight / 2 - (fm.bottom + fm.top) / 2;

        bubbleRight = BitmapFactory.decodeResource(context.getResources(), R.drawable.waveline_view_bubble_right);
        bubbleLeft = BitmapFactory.decodeResource(context.getResources(), R.drawable.waveline_view_bubble_left);

    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<String> xValues, ArrayList<Double> yValues) {
        // If either list is empty, the old data stays in place.
        if (EmptyCheckUtils.isListEmpty(xValues) || EmptyCheckUtils.isListEmpty(yValues)) {
            return;
        }
        labels.clear();
        values.clear();
        labels.addAll(xValues);
        values.addAll(yValues);
        // yValues needs at least as many entries as xValues, since computePoints reads a value for
        // every label index.
        pointCount = xValues.size();
        maxValue = Integer.MIN_VALUE;
        invalidate();
    }

    private void initViewWidth() {
        // Set once from the screen width and never recomputed.
        if (viewWidth == 0) {
            viewWidth = PhoneInfo.getScreenWidth(AppRuntime.getApplication());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first setData.
        if (pointCount == 0) return;
        // The steps run in this order because each later layer paints over the earlier ones, and
        // all of them read the arrays computePoints fills.
        initViewWidth();

        //1 计算坐标点Y
        computePoints();

        //2 绘制竖直线条
        drawVerticalLines(canvas);

        //3 绘制横向分割线
        drawGridLines(canvas);

        //4 绘制折现和背景
        drawCurve(canvas);

        //5 绘制横向坐标值
        drawLabels(canvas);

        // 7 绘制小圆点
        drawSelectedDot(canvas);

        //8 绘制提示框
        drawBubble(canvas);
    }



    /**
     * 计算坐标点
     */
    private void computePoints() {
        if (pointCount == 0) return;
        // 初始化里面的元素
        pointX = new int[pointCount];
        // New arrays are allocated on each draw, so their length follows pointCount.
        pointY = new float[pointCount];

        // 计算x点坐标
        int contentWidth = viewWidth - 2 * horizontalPadding;
        // 只有一个点时不计算间距
        int widthX = pointCount > 1 ? contentWidth / (pointCount - 1) : 0;
        // Spacing example: viewWidth 1080 with 30 px padding leaves 1020 px of content. Four
        // points give a step of 340 and x = 30, 370, 710, 1050, with integer division leaving any
        // remainder at the right edge. A single point sits at the left padding.
        int favIndex = 0;
        for (int i = 0; i < pointCount; i++) {
            pointX[i] = horizontalPadding + i * widthX;
            // Because of >=, the last of several equal maxima wins: values 3, 5, 5, 2 pick index
            // 2. As maxValue carries over between draws, only values equal to it pass on later
            // draws, which picks the same index again.
            if (values.get(i) >= maxValue) {
                //选择最大值作为提示框
                maxValue = values.get(i);
                favIndex = i;
            }
        }


        //曲线上的点
        curvePoints = new ArrayList<>();
        // If the maximum is zero, every point sits on the bottom line, and the dot and bubble are
        // skipped.
        for (int i = 0; i < pointCount; i++) {
            // 计算Y
            if (maxValue == 0) {
                //没有数据
                pointY[i] = chartTop + chartHeight;
            } else {
                // The maximum maps to chartTop, zero to the chart bottom, and half the maximum to
                // the middle.
                pointY[i] = (float) (chartTop + chartHeight - values.get(i) * chartHeight / maxValue);
            }


            PointF pointF = new PointF(pointX[i], pointY[i]);
            curvePoints.add(pointF);
        }


        //提示框显示在最大值处
        selectedX = pointX[favIndex];
        selectedY = pointY[favIndex];

    }

    /**
     * Curve points in the same order as pointX and pointY, rebuilt by computePoints on every draw.
     */
    private List<PointF> curvePoints;

    /**
     * 绘制背景的渐变和折线
     *
     * @param canvas
     */
    private void drawCurve(Canvas canvas) {
        canvas.save();
        // The smoothed curve is built twice: this copy is closed down to the bottom edge for the
        // fill, while the stroked line needs the open curve. A null path skips that layer.
        fillPath = SmoothPathUtils.createSmoothPath(curvePoints);
        if (fillPath != null) {
            // Drops to the baseline under the last point, runs back under the first and closes, so
            // the fill covers the area under the curve.
            fillPath.lineTo(pointX[pointCount - 1], chartTop + chartHeight);
            fillPath.lineTo(pointX[0], chartTop + chartHeight);
            fillPath.close();
            canvas.drawPath(fillPath, fillPaint);
        }
        linePath = SmoothPathUtils.createSmoothPath(curvePoints);
        if (linePath != null) {
            canvas.drawPath(linePath, linePaint);
        }
        canvas.restore();
    }




    /**
     * 画横向坐标值
     *
     * @param canvas
     */
    private void drawLabels(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < pointCount; i++) {
            String text = labels.get(i);
            // Empty or null labels leave their slot blank.
            if (!TextUtils.isEmpty(text)) {
                canvas.drawText(text, pointX[i], labelBaseline, labelPaint);
            }
        }
        canvas.restore();
    }

    /**
     * 画最大值处的圆点渐变
     *
     * @param canvas
     */
    private void drawSelectedDot(Canvas canvas) {
        if (maxValue == 0) return;
        canvas.save();
        // A 6 dp dot in dotColor, then a smaller 4 dp circle centred on it with a horizontal
        // gradient across its width.
        canvas.drawCircle(selectedX, selectedY, dotRadius, dotPaint);
        //最外面的渐变色
        Shader gradient = new LinearGradient(selectedX - glowRadius, 0, selectedX + glowRadius, 0, glowStart, glowEnd, Shader.TileMode.CLAMP);
        glowPaint.setShader(gradient);
        canvas.drawCircle(selectedX, selectedY, glowRadius, glowPaint);
        canvas.restore();
    }

    /**
     * 画横向虚线
     *
     * @param canvas
     */
    private void drawGridLines(Canvas canvas) {
        canvas.save();
        // Five dashed lines start at chartTop, one fifth of the chart height apart, then a solid
        // line is drawn at the exact bottom, so integer rounding of the step never moves the base
        // line. Every line runs from the first point's x to the last point's x.
        int gridStep = chartHeight / 5; // 分割线间距
        for (int i = 0; i < 6; i++) {
            if (i == 5) {
                canvas.drawLine(pointX[0], chartTop + chartHeight, pointX[pointCount - 1], chartTop + chartHeight, barPaint);
            } else {
                canvas.drawLine(pointX[0], chartTop + i * gridStep, pointX[pointCount - 1], chartTop + i * gridStep, dashPaint);
            }
        }
        canvas.restore();
    }


    /**
     * 画各点的竖直线
     *
     * @param canvas
     */
    private void drawVerticalLines(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < pointCount; i++) {
            canvas.drawLine(pointX[i], chartTop, pointX[i], chartTop + chartHeight, barPaint);
        }
        canvas.restore();
    }

    private void drawBubble(Canvas canvas) {
        if (maxValue == 0) return;
        canvas.save();
        if (bubbleRight != null) {
            int bubbleWidth = bubbleRight.getWidth();
            // When less than one bubble width remains to the right of the point, the left-pointing
            // bubble is drawn on the point's left instead.
            if (viewWidth - selectedX < bubbleWidth) {
                drawBubbleAt(canvas, bubbleLeft, false);
            } else {
                drawBubbleAt(canvas, bubbleRight, true);
            }
        }
        canvas.restore();
    }

    private void drawBubbleAt(Canvas canvas, Bitmap bitmap, boolean rightAlign) {
        if (bitmap == null) {
            return;
        }
        int bubbleWidth = bitmap.getWidth();
        int bubbleHeight = bitmap.getHeight();
        // A 4 dp gap separates the bubble from the point on either side; its top sits bubbleOffset
        // above the point.
        int left = rightAlign ? selectedX + DensityUtils.dp2px(4.0F) : selectedX - bubbleWidth - DensityUtils.dp2px(4.0F);
        float top = selectedY - bubbleOffset;
        canvas.drawBitmap(bitmap, left, top, bitmapPaint);

        // Calculate the vertical position of the text to be centered within the bubble.
        Paint.FontMetricsInt fm = tooltipPaint.getFontMetricsInt();
        // Centers the text on the bubble's midline; it is raised by a further 2 dp when drawn.
        float textY = top + bubbleHeight / 2f - (fm.bottom + fm.top) / 2f;
        String text = "¥ " + NumberFormatHelper.formatDouble(maxValue, false);
        // Texts longer than 10 characters keep their first 8 plus an ellipsis, 11 in total; a
        // 12-character text such as "¥ 1234567.89" becomes "¥ 123456...".
        if (text.length() > 10) {
            text = text.substring(0, 8) + "...";
        }

        float textX = left + bubbleWidth / 2f;
        canvas.drawText(text, textX, textY - DensityUtils.dp2px(2.0F), tooltipPaint);
    }

}
