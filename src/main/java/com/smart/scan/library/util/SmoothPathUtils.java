/*
 * Builds an android Path that passes smoothly through a series of points. For each inner point,
 * two control points are placed along the line joining the midpoints of its two neighbouring
 * segments, and segmentRatio splits that line by the lengths of the two segments. The first and
 * last segments are drawn as quadratic curves and each segment in between as a cubic curve, so the
 * path passes through every input point.
 */
package com.smart.scan.library.util;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class SmoothPathUtils {

    /**
     * 根据点集生成平滑过渡的path
     */
    public static Path createSmoothPath(List<PointF> pointFList) {
        if (EmptyCheckUtils.isListEmpty(pointFList)) {
            return null;
        }

        // Null entries in the list leave their row at (0, 0).
        float[][] mPoint = new float[pointFList.size()][2];
        for (int i = 0; i < pointFList.size(); i++) {
            PointF pointF = pointFList.get(i);
            if (pointF != null) {
                mPoint[i][0] = pointFList.get(i).x;
                mPoint[i][1] = pointFList.get(i).y;
            }
        }

        return createSmoothPath(mPoint);
    }

    public static Path createSmoothPath(float[][] mPoint) {
        // Fewer than two points give null, since there is nothing to connect.
        if (mPoint == null || mPoint.length == 0 || mPoint.length == 1) {
            return null;
        }

        // Only the first row is checked for two coordinates.
        if (mPoint[0].length != 2) {
            return null;
        }

        int n = mPoint.length;
        Path pathChild = new Path();
        pathChild.reset();
        pathChild.moveTo(mPoint[0][0], mPoint[0][1]);
        // Two points are joined by a straight line.
        if (n == 2) {
            pathChild.lineTo(mPoint[1][0], mPoint[1][1]);
        } else {
            float[][] pointMiddle = new float[n][2];
            float[][] pointBezier = new float[n * 2][2];
            for (int i = 0; i < n - 1; i++) {
                // pointMiddle[i] is the midpoint of the segment from point i to point i+1.
                pointMiddle[i][0] = (mPoint[i][0] + mPoint[i + 1][0]) / 2;
                pointMiddle[i][1] = (mPoint[i][1] + mPoint[i + 1][1]) / 2;
            }
            for (int i = 0; i < n - 2; i++) {
                // For A(0,0), B(3,0), C(3,1): AB=3 and BC=1, giving a ratio of 0.75, and the
                // midpoints differ by (1.5, 0.5), so the control points are (1.875, -0.375) before
                // B and (3.375, 0.125) after B.
                float segmentRatio = segmentRatio(mPoint[i], mPoint[i + 1], mPoint[i + 2]);
                pointBezier[i * 2][0] = mPoint[i + 1][0] - (pointMiddle[i + 1][0] - pointMiddle[i][0]) * segmentRatio;
                pointBezier[i * 2][1] = mPoint[i + 1][1] - (pointMiddle[i + 1][1] - pointMiddle[i][1]) * segmentRatio;
                pointBezier[i * 2 + 1][0] = mPoint[i + 1][0] + (pointMiddle[i + 1][0] - pointMiddle[i][0]) * (1 - segmentRatio);
                pointBezier[i * 2 + 1][1] = mPoint[i + 1][1] + (pointMiddle[i + 1][1] - pointMiddle[i][1]) * (1 - segmentRatio);
            }

            // For segment i, the cubic curve uses the control point after point i (index 2i-1) and
            // the one before point i+1 (index 2i); the first and last segments have only one of
            // these and so are quadratic.
            for (int i = 0; i < n - 1; i++) {
                if (i == 0) {//第一节线
                    pathChild.quadTo(pointBezier[i][0], pointBezier[i][1], mPoint[i + 1][0], mPoint[i + 1][1]);
                } else if (i < n - 2) {
                    pathChild.cubicTo(pointBezier[(i - 1) * 2 + 1][0], pointBezier[(i - 1) * 2 + 1][1], pointBezier[i * 2][0],
                            pointBezier[i * 2][1], mPoint[i + 1][0], mPoint[i + 1][1]);
                } else if (i == n - 2) {//最后一节线
                    pathChild.quadTo(pointBezier[(n - 2) * 2 - 1][0], pointBezier[(n - 2) * 2 - 1][1], mPoint[i + 1][0], mPoint[i + 1][1]);
                }
            }
        }
        return pathChild;
    }


    /**
     * 求两点间距离
     */
    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow((x2 - x1), 2.0) + Math.pow((y2 - y1), 2.0));
    }

    /**
     * 求AB在AB+BC总长中所占的比率
     */
    private static float segmentRatio(float[] pointA, float[] pointB, float[] pointC) {
        float AB = distance(pointA[0], pointA[1], pointB[0], pointB[1]);
        float BC = distance(pointB[0], pointB[1], pointC[0], pointC[1]);
        // Coincident points give 0.5 instead of dividing by zero.
        if (AB + BC == 0) {
            return 0.5f;
        } else {
            return AB / (BC + AB);
        }
    }

}
