// Stand-in for androidx.emoji's FontRequestEmojiCompatConfig (androidx.emoji is not served): an androidx.emoji2
// font-request config under the old name.
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        super(new androidx.emoji2.text.FontRequestEmojiCompatConfig(context, request));
    }
}
