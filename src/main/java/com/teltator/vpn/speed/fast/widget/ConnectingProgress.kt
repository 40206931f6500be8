/*
 * Draws a round-capped green arc that starts at twelve o'clock and sweeps clockwise in proportion
 * to progress out of max. Setting progress invalidates the view, so an animator can drive it frame
 * by frame.
 */
package com.teltator.vpn.speed.fast.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class ConnectingProgress(context: Context, attrs: AttributeSet) : View(context,attrs) {

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#11BC50")
    }

    val max = 1000

    /**
     * 23.5dp converted with the system display metrics, not with this view's context.
     */
    private val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23.5f, Resources.getSystem().displayMetrics)

    var progress:Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // The radius is inset by half the stroke, so the stroke stays within the smaller side.
        // Example: a 300×200 px view with a 47 px stroke gets radius (200 − 47) / 2 = 76.5.
        val radius = ((if(measuredWidth > measuredHeight) measuredHeight else measuredWidth) - strokeWidth) / 2
        val cx = measuredWidth / 2f
        val cy = measuredHeight/ 2f
        // Example: progress 250 gives 90°, a quarter ring; 1000 gives a full circle.
        val sweepAngle = progress.toFloat() / max * 360f


        progressPaint.strokeWidth = strokeWidth
        canvas.drawArc(cx - radius,cy - radius,cx+radius,cy+radius,-90f, sweepAngle, false, progressPaint)
    }
}
