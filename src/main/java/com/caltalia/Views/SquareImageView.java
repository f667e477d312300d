package com.caltalia.Views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.caltalia.R;

/***
 * A View that has the same width and height
******************************************************************************/
public class SquareImageView extends ImageView {

    /**
     * When true, the side of the square comes from the measured width; when false, from the
     * measured height.
     */
    Boolean byWidth = true;
    Context context;

    /***
     * Constructor
     * @param context
     ******************************************************************************/
    public SquareImageView(Context context){
        super(context);
        this.context = context;
    }

    /***
     * Constructor
     * @param context
     ******************************************************************************/
    public SquareImageView(Context context, AttributeSet attrs){
        // This is the constructor used for XML inflation, and it reads the attribute.
        super(context, attrs);
        this.context = context;
        byWidth = readByWidthAttribute(attrs, 0);
    }


    /***
     * Constructor
     * @param context
     ******************************************************************************/
    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        byWidth = readByWidthAttribute(attrs, defStyleAttr);
    }

    /***
     * Constructor
     * @param context
     ******************************************************************************/
    @TargetApi(21)
    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        byWidth = readByWidthAttribute(attrs, defStyleAttr);
    }

    /***
     * Sets the dimensions of the view, both taken from the width or from the height
     ******************************************************************************/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that the measured width and height hold values. A 300 by 200 result
        // becomes 300 by 300 by width, or 200 by 200 by height. The square may exceed what the
        // parent's spec allowed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = byWidth ? getMeasuredWidth() : getMeasuredHeight();
        setMeasuredDimension(width, width);
    }

    /***
     * Reads the by-width attribute from the given attributes
     * @param attrs, defStyle
     ******************************************************************************/
    private Boolean readByWidthAttribute(AttributeSet attrs, int defStyle){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView, defStyle, 0);
        // Index 0 is the first attribute of the SquareImageView styleable. If the attribute is
        // absent, true is used.
        Boolean byWidth = array.getBoolean(0, true);
        array.recycle();
        return byWidth;
    }

    /***
     * Sets whether the side of the square follows the width or the height
     * @param byWidth
     ******************************************************************************/
    public void setByWidth(boolean byWidth) {
        // This does not request a layout, so the change only shows at the next measure pass.
        this.byWidth = byWidth;
    }


}
