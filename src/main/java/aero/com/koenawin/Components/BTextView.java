/*
 * Text view that routes every string it displays through TxC before the base class stores it,
 * including text set from XML attributes during construction.
 */
package aero.com.koenawin.Components;

import aero.com.koenawin.utils.TextConverter;
import aero.com.koenawin.utils.TxC;

import android.content.Context;
import android.util.AttributeSet;

public class BTextView extends androidx.appcompat.widget.AppCompatTextView {

    Context mContext;
    TextConverter textConverter;
    static TxC zawgyiConverter;

    public BTextView(Context context) {
        super(context);
        this.mContext = context;

    }

    public BTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

    }

    public BTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        // Uses getContext rather than mContext because the base constructor calls setText before
        // any constructor here assigns mContext. Any spans in the incoming text are dropped by
        // toString.
        TxC.getInstance(super.getContext());
        text = TxC.getText(text.toString());

        super.setText(text,type);
    }
}
