/*
 * Extends EditText to draw a centered picture of an icon followed by hint text over the field, but
 * only while its text is empty or whitespace-only. The icon, hint string and hint color come from
 * styled attributes, and the text size is fixed at 17sp. After the first layout pass, a bitmap the
 * size of the view is created and the icon and text are painted into it once. onDraw lays that
 * bitmap over the field whenever the hint flag is set. An internal TextWatcher updates the flag on
 * every change and forwards each callback to an optional watcher set through
 * setTextChangedListener.
 */
package com.fenbetor.easydoctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.fenbetor.easydoctor.R;

/**
 * 带有提示图标的编辑框
 **/

public class SearchEdittext extends EditText {

    private String mTextHint;//提示文字
    private int mTextSize;//提示文字大小
    private int mTextHintColor;//提示文字颜色

    /**
     * Icon from the styled attributes, scaled to 80%. Without it the hint is neither visible at
     * start nor painted into the overlay.
     */
    private Bitmap mDrawbleHint;//图标

    private boolean isShowHint;//是否展示提示性内容

    private Paint mPaint;//画笔
    private Canvas mCanvas;

    /**
     * Overlay bitmap the size of the view, created in the global layout callback; mCanvas draws
     * into it.
     */
    private Bitmap mBitmap;

    private Rect mTextRect = new Rect();

    /**
     * Optional caller watcher; the internal watcher forwards all three callbacks to it.
     */
    private TextWatcher mWatcher;

    /**
     * Simple constructor to use when creating a TextView from code.
     */
    public SearchEdittext(Context context) {
        this(context, null);
    }

    public SearchEdittext(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 17sp is converted to pixels with the display's scaled density, so a scaled density of
        // 2.0 gives 34px.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                17, getContext().getResources().getDisplayMetrics());// 默认设置为17sp，TypeValue也可以把sp转化为px

        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SearchEdittext,
                defStyleAttr, 0);

        int n = typedArray.getIndexCount();

        for (int i = 0; i < n; i++) {

            int attr = typedArray.getIndex(i);
            // getIndex returns the styleable index; per the labels below, 0 is the icon, 1 the
            // hint text and 2 the color.
            switch (attr) {
                case 0://图标
                    BitmapDrawable bd = (BitmapDrawable) typedArray.getDrawable(i);
                    Matrix matrix = new Matrix();
                    // A 0.8 scale turns a 50x50 icon into about 40x40.
                    matrix.postScale(0.8f, 0.8f); //长和宽放大缩小的比例
                    mDrawbleHint = Bitmap.createBitmap(bd.getBitmap(), 0, 0, bd.getBitmap().getWidth(), bd.getBitmap().getHeight(), matrix, true);

                    break;
                case 1://提示文字
                    mTextHint = typedArray.getString(i);

                    break;
                case 2://文字颜色
                    mTextHintColor = typedArray.getColor(i, Color.BLACK);

                    break;
                default:
                    break;
            }

            // The hint starts visible only when an icon was found.
            if (null != mDrawbleHint) {
                isShowHint = true;
            }
        }

        typedArray.recycle();

        mPaint = new Paint();

        mPaint.setTextSize(mTextSize);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextHintColor);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mWatcher != null) {
                    mWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mWatcher != null) {
                    mWatcher.onTextChanged(s, start, before, count);
                }

                // trim makes whitespace-only input count as empty, so the hint reappears.
                // invalidate redraws the field with the new state.
                if (s.toString().trim().equals("")) {//输入为空
                    isShowHint = true;
                } else {
                    isShowHint = false;
                }

                invalidate();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mWatcher != null) {
                    mWatcher.afterTextChanged(s);
                }
            }
        });

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Runs after layout, when the measured size is known; creating the bitmap before
                // layout would give it zero size.
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();

                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//创建一张mWidth*mHeight的bitmap

                mCanvas = new Canvas(mBitmap);//有bitmap 创建画布

                setmBitmap();

                // Removing the listener makes this a one-time step, so the overlay keeps its first
                // size even if the view is later resized.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
    }

    /**
     * Unlike addTextChangedListener, this replaces the one forwarded watcher rather than adding
     * another.
     */
    public void setTextChangedListener(TextWatcher watcher) {
        this.mWatcher = watcher;
    }

    /**
     * 将图片和文字绘图到bitmap上
     */
    private void setmBitmap() {
        // Both a hint string and an icon are needed; otherwise the overlay stays blank.
        if (null == mTextHint || null == mDrawbleHint) {
            return;
        }

        mPaint.getTextBounds(mTextHint, 0, mTextHint.length(), mTextRect);

        // w is the combined width of icon and text, and starting at width/2 - w/2 centers the
        // pair. A 600px view with a 40px icon and 160px of text gives w = 200, icon at x = 200 and
        // text at x = 240.
        int w = mDrawbleHint.getWidth() + mTextRect.width();
        // h is the text height. The icon's top sits at height/2 - h/3, and the text baseline is
        // lower by the icon height divided by 1.2.
        int h = mTextRect.height();

        //先将图片画上去
        mCanvas.drawBitmap(mDrawbleHint, getWidth() * 1.0f / 2 - w * 1.0f / 2,
                getHeight() * 1.0f / 2 - h * 1.0f / 3, null);

        //再将文字写上去  在图片基础上向右偏移图标的宽度
        mCanvas.drawText(mTextHint, getWidth() * 1.0f / 2 - w * 1.0f / 2 + mDrawbleHint.getWidth(),
                getHeight() * 1.0f / 2 - h * 1.0f / 3 + mDrawbleHint.getHeight() / 1.2f, mPaint);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the overlay sits on top of the field's own content.
        if (isShowHint) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }

    }
}
