// Stand-in for androidx.emoji's EmojiCompat (androidx.emoji is not served): init hands the config on to androidx.emoji2.
package androidx.emoji.text;

public class EmojiCompat {

    /**
     * Wraps the androidx.emoji2 configuration that init hands on.
     */
    public abstract static class Config {
        final androidx.emoji2.text.EmojiCompat.Config config;

        protected Config(androidx.emoji2.text.EmojiCompat.Config config) {
            this.config = config;
        }
    }

    public static void init(Config config) {
        androidx.emoji2.text.EmojiCompat.init(config.config);
    }

    private EmojiCompat() {}
}
