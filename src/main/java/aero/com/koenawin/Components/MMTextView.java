/*
 * Text view that loads the Zawgyi-One.ttf asset and applies it in whichever of its three
 * constructors runs, so views inflated from XML and views built in code show the same font. The
 * setTypeface override only delegates, so a later setTypeface call still replaces that font.
 */
package aero.com.koenawin.Components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class MMTextView extends androidx.appcompat.widget.AppCompatTextView {

    Context mContext;

    public MMTextView(Context context) {
        super(context);
        this.mContext = context;
        // createFromAsset reads the file again for each new view and throws if the asset is
        // missing.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),"Zawgyi-One.ttf");
        setTypeface(typeface);

    }

    public MMTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),"Zawgyi-One.ttf");
        setTypeface(typeface);

    }

    public MMTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),"Zawgyi-One.ttf");
        setTypeface(typeface);

    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(tf);

    }
}
