package com.NewLockPattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern grid. Touch draws the pattern: a cell is added when the finger comes near its
 * centre, a skipped middle cell of a straight move is added too, and lifting the finger reports
 * the pattern to the listener.
 */
public class PatternView extends View {

    private static final int DOT_COLOR = 0xFFB0BEC5;
    private static final int PATH_COLOR = 0xFF03A9F4;

    public static class Cell {
        private final int row;
        private final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternDetected(List<Cell> pattern);
    }

    private OnPatternListener mOnPatternListener;
    private final ArrayList<Cell> mPattern = new ArrayList<>();
    private boolean[][] mPatternDrawLookup = new boolean[3][3];
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private boolean mInStealthMode = false;
    private boolean mPatternInProgress = false;
    private float mInProgressX, mInProgressY;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        mPatternDrawLookup = new boolean[3][3];
        mDisplayMode = DisplayMode.Correct;
        mPatternInProgress = false;
        invalidate();
    }

    // Shows a wrong pattern for 2 seconds; a new touch cancels the clear
    public void postClearPattern() {
        removeCallbacks(mClearPatternRunnable);
        postDelayed(mClearPatternRunnable, 2000);
    }

    // A square grid that fits the space given
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float centerX(int column) {
        return (column + 0.5f) * getWidth() / 3f;
    }

    private float centerY(int row) {
        return (row + 0.5f) * getHeight() / 3f;
    }

    private void addCellAt(float x, float y) {
        int row = (int) (y * 3 / getHeight());
        int column = (int) (x * 3 / getWidth());
        if (row < 0 || row > 2 || column < 0 || column > 2
                || Math.abs(x - centerX(column)) > getWidth() * 0.35f / 3f
                || Math.abs(y - centerY(row)) > getHeight() * 0.35f / 3f
                || mPatternDrawLookup[row][column]) {
            return;
        }
        if (!mPattern.isEmpty()) {
            // The cell between the last one and this one on a straight line is passed over
            Cell last = mPattern.get(mPattern.size() - 1);
            int middleRow = last.getRow() + row;
            int middleColumn = last.getColumn() + column;
            if (middleRow % 2 == 0 && middleColumn % 2 == 0
                    && !mPatternDrawLookup[middleRow / 2][middleColumn / 2]) {
                addCell(new Cell(middleRow / 2, middleColumn / 2));
            }
        }
        addCell(new Cell(row, column));
    }

    private void addCell(Cell cell) {
        mPattern.add(cell);
        mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mClearPatternRunnable);
                clearPattern();
                mPatternInProgress = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(event.getX(), event.getY());
                mInProgressX = event.getX();
                mInProgressY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mPatternInProgress = false;
                invalidate();
                if (!mPattern.isEmpty() && mOnPatternListener != null) {
                    mOnPatternListener.onPatternDetected(new ArrayList<>(mPattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 30f;
        boolean showPath = !mInStealthMode || mDisplayMode == DisplayMode.Wrong;
        mPathPaint.setColor(mDisplayMode == DisplayMode.Wrong ? Color.RED : PATH_COLOR);
        mPathPaint.setStrokeWidth(radius);

        if (showPath && !mPattern.isEmpty()) {
            Path path = new Path();
            for (int i = 0; i < mPattern.size(); i++) {
                Cell cell = mPattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.getColumn()), centerY(cell.getRow()));
                } else {
                    path.lineTo(centerX(cell.getColumn()), centerY(cell.getRow()));
                }
            }
            if (mPatternInProgress) {
                path.lineTo(mInProgressX, mInProgressY);
            }
            canvas.drawPath(path, mPathPaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = showPath && mPatternDrawLookup[row][column];
                mDotPaint.setColor(selected ? mPathPaint.getColor() : DOT_COLOR);
                canvas.drawCircle(centerX(column), centerY(row), selected ? radius * 1.5f : radius, mDotPaint);
            }
        }
    }
}
