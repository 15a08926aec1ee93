// Stand-in for androidx.emoji's EmojiButton (androidx.emoji is not served): a Button that shows emoji
// through androidx.emoji2's EmojiTextViewHelper.
package androidx.emoji.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public class EmojiButton extends Button {
    private EmojiTextViewHelper helper;

    public EmojiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHelper().updateTransformationMethod();
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(getHelper().getFilters(filters));
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getHelper().setAllCaps(allCaps);
    }

    // Button's constructor calls setFilters/setAllCaps before this class's fields are set.
    private EmojiTextViewHelper getHelper() {
        if (helper == null) {
            helper = new EmojiTextViewHelper(this);
        }
        return helper;
    }
}
